/*
 * Stand-in for the blox server's UI component (see README). Nothing is rendered here, so the
 * presentation setters keep nothing.
 */
package com.zalnenex.blox.uimodel.core;

public class Component {
	private String name;
	ComponentContainer parent;

	public Component(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Component getParent() {
		return parent;
	}

	public void setThemeClass(String themeClass) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}
}
