/* Stand-in for the blox server's AxisDimension (see README): a dimension on an axis. */
package com.zalnenex.blox.data.mdb;

public class AxisDimension extends Dimension {
	private String displayName;

	public AxisDimension(String name) {
		super("[" + name + "]");
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
