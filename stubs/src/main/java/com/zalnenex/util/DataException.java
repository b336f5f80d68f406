/* Stand-in for the blox server's data exception (see README). */
package com.zalnenex.util;

public class DataException extends Exception {
	public DataException(String message, Throwable cause) {
		super(message, cause);
	}
}
