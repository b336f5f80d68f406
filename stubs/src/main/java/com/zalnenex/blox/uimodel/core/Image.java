/* Stand-in for the blox server's Image (see README); only its URL is kept. */
package com.zalnenex.blox.uimodel.core;

public class Image extends Component {
	private String imageURL;

	public Image() {
		super(null);
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setTooltip(String tooltip) {
	}

	public void setClickable(boolean clickable) {
	}
}
