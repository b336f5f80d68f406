/* Stand-in for the blox server's grid model (see README): rows of cells, a header row first. */
package com.zalnenex.blox.uimodel;

import com.zalnenex.blox.uimodel.core.Component;
import com.zalnenex.blox.uimodel.core.IModelDispatcher;
import com.zalnenex.blox.uimodel.core.grid.GridColumn;
import com.zalnenex.blox.uimodel.core.grid.GridRow;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GridBrixModel extends Component {
	private Vector rows = new Vector();
	private Object userObject;
	IModelDispatcher dispatcher;

	public GridBrixModel() {
		super("grid");
	}

	/** Replaces the rows with these rows of values; the first is the header. */
	public void fill(List values) {
		rows.clear();
		for (int i = 0; i < values.size(); i++) {
			rows.add(new GridRow(i == 0, (String[]) values.get(i)));
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	public GridRow getRow(int i) {
		return (GridRow) rows.get(i);
	}

	public Iterator columnIterator() {
		Vector columns = new Vector();
		for (int i = 0; !rows.isEmpty() && i < getRow(0).getCellCount(); i++) {
			columns.add(new GridColumn(this, i));
		}
		return columns.iterator();
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public IModelDispatcher getDispatcher() {
		return dispatcher;
	}
}
