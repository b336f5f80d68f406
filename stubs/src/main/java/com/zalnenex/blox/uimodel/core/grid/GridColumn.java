/* Stand-in for the blox server's grid column (see README): a view of one cell index of each row. */
package com.zalnenex.blox.uimodel.core.grid;

import com.zalnenex.blox.uimodel.GridBrixModel;

public class GridColumn {
	private GridBrixModel model;
	private int index;

	public GridColumn(GridBrixModel model, int index) {
		this.model = model;
		this.index = index;
	}

	public GridCell getCell(int row) {
		return model.getRow(row).getCell(index);
	}

	public int getIndex() {
		return index;
	}
}
