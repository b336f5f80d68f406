/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class InvalidParameterException extends ServerBloxException {
	public InvalidParameterException(String message, Throwable cause) {
		super(message, cause);
	}
}
