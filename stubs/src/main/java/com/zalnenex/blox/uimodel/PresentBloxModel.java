/* Stand-in for the blox server's PresentBlox UI model (see README): menus, controller, dispatcher. */
package com.zalnenex.blox.uimodel;

import com.zalnenex.blox.uimodel.core.Controller;
import com.zalnenex.blox.uimodel.core.Menu;
import com.zalnenex.blox.uimodel.core.Menubar;
import com.zalnenex.blox.uimodel.core.ModelDispatcher;

public class PresentBloxModel {
	private Menubar mainMenu = new Menubar();
	private Controller controller = new Controller();
	private ModelDispatcher dispatcher;

	public PresentBloxModel(GridBrixModel gridModel) {
		mainMenu.insert(0, new Menu("toolsMenu", "Tools"));
		mainMenu.insert(1, new Menu("helpMenu", "Help"));
		dispatcher = new ModelDispatcher(mainMenu, controller, gridModel);
		gridModel.dispatcher = dispatcher;
	}

	public Menubar getMainMenu() {
		return mainMenu;
	}

	public Controller getController() {
		return controller;
	}

	public ModelDispatcher getDispatcher() {
		return dispatcher;
	}
}
