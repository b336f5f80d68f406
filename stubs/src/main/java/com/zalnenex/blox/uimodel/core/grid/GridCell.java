/* Stand-in for the blox server's grid cell (see README): a value, and the components it holds. */
package com.zalnenex.blox.uimodel.core.grid;

import com.zalnenex.blox.uimodel.core.ComponentContainer;

public class GridCell extends ComponentContainer {
	private String value;

	public GridCell(String value) {
		super(null);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
