/* Stand-in for the blox server's PresentBlox (see README): its data, grid and other blox. */
package com.zalnenex.blox;

import com.zalnenex.blox.uimodel.PresentBloxModel;

public class PresentBlox extends Blox {
	private DataBlox dataBlox = new DataBlox();
	private GridBlox gridBlox = new GridBlox();
	private ChartBlox chartBlox = new ChartBlox();
	private PageBlox pageBlox = new PageBlox();
	private ToolbarBlox toolbarBlox = new ToolbarBlox();
	private DataLayoutBlox dataLayoutBlox = new DataLayoutBlox();
	private PresentBloxModel presentBloxModel;

	public void init(BloxContext context, String name) {
		super.init(context, name);
		dataBlox.init(context, name + "Data");
		gridBlox.init(context, name + "Grid");
		chartBlox.init(context, name + "Chart");
		pageBlox.init(context, name + "Page");
		toolbarBlox.init(context, name + "Toolbar");
		dataLayoutBlox.init(context, name + "DataLayout");
		presentBloxModel = new PresentBloxModel(gridBlox.getGridBrixModel());
		dataBlox.gridBlox = gridBlox;
		gridBlox.presentBloxModel = presentBloxModel;
	}

	public DataBlox getDataBlox() {
		return dataBlox;
	}

	public GridBlox getGridBlox() throws GridBloxUnavailableException {
		return gridBlox;
	}

	public ChartBlox getChartBlox() throws ChartBloxUnavailableException {
		return chartBlox;
	}

	public PageBlox getPageBlox() throws PageBloxUnavailableException {
		return pageBlox;
	}

	public ToolbarBlox getToolbarBlox() throws ToolbarBloxUnavailableException {
		return toolbarBlox;
	}

	public DataLayoutBlox getDataLayoutBlox() throws DataLayoutBloxUnavailableException {
		return dataLayoutBlox;
	}

	public PresentBloxModel getPresentBloxModel() {
		return presentBloxModel;
	}
}
