/* Stand-in for the blox server's message box (see README): a dialog showing a text. */
package com.zalnenex.blox.uimodel.core;

public class MessageBox {
	public static void message(IModelDispatcher dispatcher, String title, String text) {
		Dialog dialog = new Dialog();
		dialog.setTitle(title);
		Edit edit = new Edit("message");
		edit.setValue(text);
		dialog.insert(0, edit);
		dispatcher.showDialog(dialog);
	}
}
