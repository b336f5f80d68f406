/* Stand-in for the blox server's Dialog (see README). */
package com.zalnenex.blox.uimodel.core;

public class Dialog extends ComponentContainer {
	private String title;
	private Controller controller;
	boolean open;

	public void setModal(boolean modal) {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public void close() {
		open = false;
		System.out.println("dialog closed: " + title);
	}
}
