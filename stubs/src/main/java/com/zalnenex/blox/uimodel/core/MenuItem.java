/* Stand-in for the blox server's MenuItem (see README); its title is not rendered here. */
package com.zalnenex.blox.uimodel.core;

public class MenuItem extends Component {
	public MenuItem(String name, String title) {
		super(name);
	}
}
