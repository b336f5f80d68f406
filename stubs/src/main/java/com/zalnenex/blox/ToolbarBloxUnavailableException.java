/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class ToolbarBloxUnavailableException extends ServerBloxException {
	public ToolbarBloxUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
