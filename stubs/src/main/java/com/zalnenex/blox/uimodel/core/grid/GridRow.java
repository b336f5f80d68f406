/* Stand-in for the blox server's grid row (see README). */
package com.zalnenex.blox.uimodel.core.grid;

public class GridRow {
	private boolean header;
	private GridCell[] cells;

	public GridRow(boolean header, String[] values) {
		this.header = header;
		cells = new GridCell[values.length];
		for (int i = 0; i < values.length; i++) {
			cells[i] = new GridCell(values[i]);
		}
	}

	public boolean isHeader() {
		return header;
	}

	public GridCell getCell(int i) {
		return cells[i];
	}

	public int getCellCount() {
		return cells.length;
	}
}
