/* Stand-in for the blox server's dispatcher to the client (see README). */
package com.zalnenex.blox.uimodel.core;

public interface IModelDispatcher {
	void sendClientCommand(String command);

	void showDialog(Dialog dialog);
}
