/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class ChartBloxUnavailableException extends ServerBloxException {
	public ChartBloxUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
