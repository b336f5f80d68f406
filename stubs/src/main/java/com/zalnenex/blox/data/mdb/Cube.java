/* Stand-in for the blox server's cube metadata (see README). */
package com.zalnenex.blox.data.mdb;

public class Cube {
	private String name;

	public Cube(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
