/* Stand-in for the blox server's Button (see README); its title is not rendered here. */
package com.zalnenex.blox.uimodel.core;

public class Button extends Component {
	public Button(String name, String title) {
		super(name);
	}
}
