/* Stand-in for the blox server's component container (see README): it is the parent of what it holds. */
package com.zalnenex.blox.uimodel.core;

import java.util.Vector;

public class ComponentContainer extends Component {
	private Vector components = new Vector();

	public ComponentContainer() {
		super(null);
	}

	public ComponentContainer(String name) {
		super(name);
	}

	public void add(Component component) throws ModelException {
		insert(size(), component);
	}

	public void insert(int index, Component component) {
		component.parent = this;
		components.insertElementAt(component, index);
	}

	public int size() {
		return components.size();
	}

	public Component get(int i) {
		return (Component) components.get(i);
	}

	public void clear() {
		components.clear();
	}

	/** Searches what it holds, and what they hold. */
	public Component findInContainer(String name) {
		for (int i = 0; i < size(); i++) {
			Component component = get(i);
			if (name.equals(component.getName())) {
				return component;
			}
			if (component instanceof ComponentContainer) {
				component = ((ComponentContainer) component).findInContainer(name);
				if (component != null) {
					return component;
				}
			}
		}
		return null;
	}

	/** Nothing is laid out here. */
	public void setLayout(Object layout) {
	}

	public void setAlignment(int alignment) {
	}
}
