/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class DataBloxCannotConnectException extends ServerBloxException {
	public DataBloxCannotConnectException(String message, Throwable cause) {
		super(message, cause);
	}
}
