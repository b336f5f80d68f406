/*
 * Stand-in for the blox server's GridBlox (see README): cell alerts, editors, formats and links kept
 * as encoded strings by index, and the grid model rebuilt from each result.
 */
package com.zalnenex.blox;

import com.zalnenex.blox.data.mdb.Axis;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.data.mdb.Tuple;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.event.ComponentRebuiltNotify;
import com.zalnenex.blox.uimodel.tags.IGridFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class GridBlox extends DataViewBlox {
	private TreeMap cellAlerts = new TreeMap();
	private TreeMap cellEditors = new TreeMap();
	private TreeMap cellFormats = new TreeMap();
	private TreeMap cellLinks = new TreeMap();
	private GridBrixModel gridBrixModel = new GridBrixModel();
	private IGridFilter gridFilter;
	PresentBloxModel presentBloxModel;

	public int[] listCellAlertIds() {
		return ids(cellAlerts);
	}

	public int[] listCellEditorIds() {
		return ids(cellEditors);
	}

	public int[] listCellFormatIds() {
		return ids(cellFormats);
	}

	public int[] listCellLinkIds() {
		return ids(cellLinks);
	}

	public String getCellAlert(int index) {
		return (String) cellAlerts.get(index);
	}

	public String getCellEditor(int index) {
		return (String) cellEditors.get(index);
	}

	public String getCellFormat(int index) {
		return (String) cellFormats.get(index);
	}

	public String getCellLink(int index) {
		return (String) cellLinks.get(index);
	}

	public void setCellAlert(int index, String alert) {
		cellAlerts.put(index, alert);
	}

	public void setCellEditor(int index, String editor) {
		cellEditors.put(index, editor);
	}

	public void setCellFormat(int index, String format) {
		cellFormats.put(index, format);
	}

	public void setCellLink(int index, String link) {
		cellLinks.put(index, link);
	}

	private static int[] ids(TreeMap map) {
		int[] ids = new int[map.size()];
		Iterator keys = map.keySet().iterator();
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Integer) keys.next()).intValue();
		}
		return ids;
	}

	public void setGridFilter(IGridFilter gridFilter) {
		this.gridFilter = gridFilter;
	}

	public GridBrixModel getGridBrixModel() {
		return gridBrixModel;
	}

	/**
	 * Refills the model (a header row, then the data rows), runs the grid filter, then tells the
	 * present model's controller.
	 */
	void rebuild(Object resultSet) throws ServerBloxException {
		List rows = new ArrayList();
		if (resultSet instanceof MDBResultSet) {
			Axis columns = ((MDBResultSet) resultSet).getAxis("columns");
			Axis axisRows = ((MDBResultSet) resultSet).getAxis("rows");
			String[] header = new String[(columns == null ? 0 : columns.getTupleCount()) + 1];
			header[0] = "";
			for (int i = 1; i < header.length; i++) {
				header[i] = label(columns.getTuple(i - 1));
			}
			rows.add(header);
			for (int i = 0; axisRows != null && i < axisRows.getTupleCount(); i++) {
				String[] row = new String[header.length];
				Arrays.fill(row, "");
				row[0] = label(axisRows.getTuple(i));
				rows.add(row);
			}
		} else if (resultSet != null) {
			rows = (List) resultSet;
		}
		gridBrixModel.fill(rows);
		try {
			if (gridFilter != null) {
				gridFilter.gridFilter(this, gridBrixModel);
			}
			presentBloxModel.getController().fire(new ComponentRebuiltNotify(gridBrixModel));
		} catch (ServerBloxException e) {
			throw e;
		} catch (Exception e) {
			throw new ServerBloxException(e.getMessage(), e);
		}
	}

	private static String label(Tuple tuple) {
		String label = tuple.getMember(0).getDisplayName();
		for (int i = 1; i < tuple.getMemberCount(); i++) {
			label += " " + tuple.getMember(i).getDisplayName();
		}
		return label;
	}
}
