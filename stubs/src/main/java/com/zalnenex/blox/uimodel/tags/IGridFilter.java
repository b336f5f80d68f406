/* Stand-in for the blox server's grid filter interface (see README). */
package com.zalnenex.blox.uimodel.tags;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.grid.GridCell;

public interface IGridFilter {
	void gridFilter(DataViewBlox blox, GridBrixModel model) throws Exception;

	void cellFilter(DataViewBlox blox, GridCell cell) throws Exception;
}
