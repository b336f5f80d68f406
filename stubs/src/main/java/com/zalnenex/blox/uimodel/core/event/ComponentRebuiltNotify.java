/* Stand-in for the blox server's ComponentRebuiltNotify (see README). */
package com.zalnenex.blox.uimodel.core.event;

import com.zalnenex.blox.uimodel.core.Component;

public class ComponentRebuiltNotify extends ModelEvent {
	public ComponentRebuiltNotify(Component component) {
		super(component);
	}
}
