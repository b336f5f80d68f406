/*
 * Turns the catalog-table column of a relational query result grid into clickable table links.
 * When the grid is rebuilt, a clickable square icon is added to each non-header cell of any column
 * whose first cell matches the SQL Server, DB2 or Oracle catalog table constant, ignoring case. A
 * click on one of those icons reads the parent cell's value as a table name and runs a default
 * query for that table. Both handlers do nothing unless the query builder reports relational mode,
 * and both return false.
 */
package velneZa;

import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.Component;
import com.zalnenex.blox.uimodel.core.Image;
import com.zalnenex.blox.uimodel.core.ModelException;
import com.zalnenex.blox.uimodel.core.event.ClickEvent;
import com.zalnenex.blox.uimodel.core.event.ComponentRebuiltNotify;
import com.zalnenex.blox.uimodel.core.event.IEventHandler;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.core.grid.GridColumn;
import com.zalnenex.blox.uimodel.core.grid.GridRow;

import java.util.Iterator;

public class TableSelectEventHandler implements IEventHandler {
    private AppContext mAppContext;
    private QueryBuilderBean mQueryBuilder;

	public TableSelectEventHandler( QueryBuilderBean inQueryBuilder, AppContext inAppContext) {
		mAppContext = inAppContext;
		mQueryBuilder = inQueryBuilder ;
	}
    /**
     * Handler for component rebuilt notify event
     */
    public boolean handleComponentRebuiltNotify(ComponentRebuiltNotify event) throws Exception {
		// Outside relational mode the rebuilt grid gets no icons.
		if ( mQueryBuilder.isRelational() ) {
			Component component = event.getComponent();
			
			if ( component instanceof GridBrixModel ){
				GridBrixModel gridModel = (GridBrixModel)component;
				addTableLinks( gridModel );
			}
		}
		// False is returned on every path, whether or not icons were added.
		return false;
	}
	/**
	 * Handler for click event from link
	 */
	public boolean handleClickEvent(ClickEvent event) throws Exception {
		if ( mQueryBuilder.isRelational() ) {
			Component component = event.getComponent();
			
			if ( component instanceof Image ) {
				Image image = (Image)component;
				// The icon is recognised only by its URL, so this string must match the one set in
				// addTableLinks.
				if ( image.getImageURL().equals("images/square.gif") ) {
					// Relies on addTableLinks having placed each such image directly inside a
					// GridCell.
					GridCell cell = (GridCell)component.getParent();
					// clicking an table icon
					String tableName = cell.getValue();	// table name 
					// The cell's text is passed to the SQL_DEFAULT_QUERY resource to form the
					// query text, which is then set and run at once.
					mQueryBuilder.setQueryText(mAppContext.getString("SQL_DEFAULT_QUERY",tableName), false);
					mQueryBuilder.executeQuery();
				}
			}
		}
		return false;
	}

	/**
     * add cell button link with table icon to catalog table
     */
    private void addTableLinks(GridBrixModel inModel) throws ModelException{
    	try {
    		Iterator columns = inModel.columnIterator();
	    	while(columns.hasNext()) {
	    		GridColumn column = (GridColumn) columns.next();
	    		// A column is chosen by the value of its cell 0. For example, a column whose first
	    		// cell equals the Oracle catalog constant in any letter case gets icons, and any
	    		// other column is skipped.
	    		if ( !QueryBuilderBean.SQLSERVER_CATALOG_TABLE_NAME.equalsIgnoreCase(column.getCell(0).getValue()) &&
	    				!QueryBuilderBean.DB2_CATALOG_TABLE_NAME.equalsIgnoreCase(column.getCell(0).getValue()) &&
	    				!QueryBuilderBean.ORACLE_CATALOG_TABLE_NAME.equalsIgnoreCase(column.getCell(0).getValue())) {
		    		continue;
	    		} 
		        for (int i = 0; i < inModel.getRowCount(); i++) {
		        	GridRow gr = inModel.getRow(i);
		    		// Header rows get no icon, so only data cells, which hold table names, become
		    		// links.
		    		if ( !gr.isHeader() ) {
		    	        GridCell cell = gr.getCell(column.getIndex());
			    		Image image = new Image();
			    		image.setImageURL("images/square.gif");
			    		image.setTooltip("Select Table");
			    		image.setClickable(true);
			    		cell.add(image);
		    		}
		        }
		    }
    	} catch (ModelException e) {
    		// The failure is only printed. Icons already added before the error stay in the grid.
    		System.out.println(mAppContext.getString("EXCEPTION_EVENT_HANDLER_FAILED", e.getMessage()));    			
    	}
    }
    
}
