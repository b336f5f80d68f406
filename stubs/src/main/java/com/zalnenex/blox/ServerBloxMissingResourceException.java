/* Stand-in for the blox server's exception of that name (see README). */
package com.zalnenex.blox;

public class ServerBloxMissingResourceException extends ServerBloxException {
	public ServerBloxMissingResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
