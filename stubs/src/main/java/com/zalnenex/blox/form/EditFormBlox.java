/* Stand-in for the blox server's edit form (see README): a masked value prints as stars. */
package com.zalnenex.blox.form;

public class EditFormBlox extends FormBlox {
	private boolean maskInput;
	private int lines;
	private int charactersPerLine;

	public void setMaskInput(boolean maskInput) {
		this.maskInput = maskInput;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public void setCharactersPerLine(int charactersPerLine) {
		this.charactersPerLine = charactersPerLine;
	}

	public void changed() {
		String value = getFormValue();
		if (maskInput && value != null) {
			value = value.replaceAll(".", "*");
		}
		String size = lines > 0 ? " (" + lines + " lines of " + charactersPerLine + ")" : "";
		System.out.println("form " + getBloxName() + ": " + value + size);
	}
}
