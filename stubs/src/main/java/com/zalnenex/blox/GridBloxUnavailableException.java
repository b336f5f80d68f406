/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class GridBloxUnavailableException extends ServerBloxException {
	public GridBloxUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
