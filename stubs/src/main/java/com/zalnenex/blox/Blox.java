/* Stand-in for the blox server (see README): what every blox has. */
package com.zalnenex.blox;

public class Blox {
	private String bloxName;
	private boolean visible = true;

	public void init(BloxContext context, String name) {
		bloxName = name;
		context.register(this);
	}

	public String getBloxName() {
		return bloxName;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
