/*
 * Stand-in for the blox server's dispatcher (see README). It prints what goes to the client, and
 * click stands for the user clicking a component in the browser.
 */
package com.zalnenex.blox.uimodel.core;

import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.event.ClickEvent;
import com.zalnenex.blox.uimodel.core.grid.GridColumn;

import java.util.Iterator;

public class ModelDispatcher implements IModelDispatcher {
	private Menubar mainMenu;
	private Controller controller;
	private GridBrixModel gridModel;
	private Dialog dialog;

	public ModelDispatcher(Menubar mainMenu, Controller controller, GridBrixModel gridModel) {
		this.mainMenu = mainMenu;
		this.controller = controller;
		this.gridModel = gridModel;
	}

	public void sendClientCommand(String command) {
		System.out.println("client: " + command);
	}

	/** Prints the dialog's title, then its edits' text. */
	public void showDialog(Dialog dialog) {
		this.dialog = dialog;
		dialog.open = true;
		System.out.println("dialog: " + dialog.getTitle());
		printEdits(dialog);
	}

	private void printEdits(ComponentContainer container) {
		for (int i = 0; i < container.size(); i++) {
			Component component = container.get(i);
			if (component instanceof Edit) {
				System.out.println(((Edit) component).getValue());
			} else if (component instanceof ComponentContainer) {
				printEdits((ComponentContainer) component);
			}
		}
	}

	/**
	 * Clicks the component of that name in the open dialog, else in the menus, else the icon in the
	 * grid cell whose value is that name.
	 */
	public void click(String name) throws Exception {
		Component target = dialog != null && dialog.open ? dialog.findInContainer(name) : null;
		if (target != null) {
			dialog.getController().fire(new ClickEvent(target));
			return;
		}
		target = mainMenu.findInContainer(name);
		for (Iterator columns = gridModel.columnIterator(); target == null && columns.hasNext();) {
			GridColumn column = (GridColumn) columns.next();
			for (int row = 0; target == null && row < gridModel.getRowCount(); row++) {
				if (name.equals(column.getCell(row).getValue()) && column.getCell(row).size() > 0) {
					target = column.getCell(row).get(0);
				}
			}
		}
		if (target == null) {
			throw new ModelException("Nothing to click named " + name);
		}
		controller.fire(new ClickEvent(target));
	}
}
