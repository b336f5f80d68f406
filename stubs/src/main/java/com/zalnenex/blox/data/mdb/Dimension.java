/* Stand-in for the blox server's Dimension (see README). */
package com.zalnenex.blox.data.mdb;

public class Dimension {
	private String uniqueName;

	public Dimension(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getUniqueName() {
		return uniqueName;
	}
}
