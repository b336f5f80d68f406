/* Stand-in for the blox server's model event (see README). */
package com.zalnenex.blox.uimodel.core.event;

import com.zalnenex.blox.uimodel.core.Component;

public class ModelEvent {
	private Component component;

	public ModelEvent(Component component) {
		this.component = component;
	}

	public Component getComponent() {
		return component;
	}
}
