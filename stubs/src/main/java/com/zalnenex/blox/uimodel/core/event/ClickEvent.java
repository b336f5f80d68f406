/* Stand-in for the blox server's ClickEvent (see README). */
package com.zalnenex.blox.uimodel.core.event;

import com.zalnenex.blox.uimodel.core.Component;

public class ClickEvent extends ModelEvent {
	public ClickEvent(Component component) {
		super(component);
	}
}
