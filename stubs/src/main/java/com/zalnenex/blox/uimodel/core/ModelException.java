/* Stand-in for the blox server's model exception (see README). */
package com.zalnenex.blox.uimodel.core;

public class ModelException extends Exception {
	public ModelException(String message) {
		super(message);
	}
}
