/* Stand-in for the blox server's Menu (see README); its title is not rendered here. */
package com.zalnenex.blox.uimodel.core;

public class Menu extends ComponentContainer {
	public Menu(String name, String title) {
		super(name);
	}
}
