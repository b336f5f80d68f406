/* Stand-in for the blox server's Edit (see README): a text field; only its value is shown here. */
package com.zalnenex.blox.uimodel.core;

public class Edit extends Component {
	private String value;

	public Edit(String name) {
		super(name);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setLines(int lines) {
	}

	public void setSelected(boolean selected) {
	}
}
