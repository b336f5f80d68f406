/* Stand-in for the blox server's exception (see README). */
package com.zalnenex.blox;

public class ServerBloxException extends Exception {
	public ServerBloxException(String message, Throwable cause) {
		super(message, cause);
	}
}
