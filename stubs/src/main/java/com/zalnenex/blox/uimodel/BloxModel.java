/* Stand-in for the blox server's client model of a blox (see README). */
package com.zalnenex.blox.uimodel;

public class BloxModel {
	private String name;
	private boolean disabled;

	public BloxModel(String name) {
		this.name = name;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void changed() {
		System.out.println("model " + name + ": " + (disabled ? "disabled" : "enabled"));
	}
}
