/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class DataLayoutBloxUnavailableException extends ServerBloxException {
	public DataLayoutBloxUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
