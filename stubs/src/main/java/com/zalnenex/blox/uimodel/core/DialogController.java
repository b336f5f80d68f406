/*
 * Stand-in for the blox server's dialog controller (see README): a click on a dialog component
 * named x calls this controller's actionX(ModelEvent).
 */
package com.zalnenex.blox.uimodel.core;

import com.zalnenex.blox.uimodel.core.event.ModelEvent;

public class DialogController extends Controller {

	/** Dialog.setController links the dialog to this controller. */
	public DialogController(Dialog dialog) {
	}

	public boolean fire(ModelEvent event) throws Exception {
		String name = event.getComponent().getName();
		return call(this, "action" + Character.toUpperCase(name.charAt(0)) + name.substring(1), event);
	}
}
