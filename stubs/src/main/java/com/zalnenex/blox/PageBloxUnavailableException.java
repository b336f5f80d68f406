/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class PageBloxUnavailableException extends ServerBloxException {
	public PageBloxUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
