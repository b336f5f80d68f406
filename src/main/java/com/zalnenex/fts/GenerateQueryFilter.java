/*
 * Grid hook that, when the QueryBuilderBean attached to the grid model has auto-update on, resets
 * its query text and has the client reload the asymmetric-columns frame; cell filtering does
 * nothing.
 */
package com.zalnenex.fts;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.tags.IGridFilter;

import velneZa.QueryBuilderBean;

public class GenerateQueryFilter implements IGridFilter {

  public GenerateQueryFilter() {
  }

  public void gridFilter(DataViewBlox blox, GridBrixModel model)
      throws Exception {

    // The cast assumes the model's user object was set to a QueryBuilderBean; any other object
    // throws ClassCastException.
    QueryBuilderBean queryBuilder = (QueryBuilderBean) model
        .getUserObject();

    // If automatic updating is enabled, regenerate the query and
    // reload the asymmetric columns frame.
    if (queryBuilder.isAutoUpdateEnabled()) {

      queryBuilder.setQueryText("", true);

      model
          .getDispatcher()
          .sendClientCommand(
              "asymIFrame.window.location='asym.jsp?action=getColumns'");
    }
  }

  public void cellFilter(DataViewBlox blox, GridCell cell)
      throws Exception {
  }
}
