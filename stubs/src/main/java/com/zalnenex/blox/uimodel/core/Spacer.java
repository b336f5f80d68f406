/* Stand-in for the blox server's Spacer (see README). */
package com.zalnenex.blox.uimodel.core;

public class Spacer extends Component {
	public Spacer() {
		super(null);
	}
}
