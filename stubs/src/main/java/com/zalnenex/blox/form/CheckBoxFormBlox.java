/* Stand-in for the blox server's check box (see README): checked when its value is "true". */
package com.zalnenex.blox.form;

import com.zalnenex.blox.uimodel.BloxModel;

public class CheckBoxFormBlox extends FormBlox {
	private BloxModel bloxModel;

	/** The stand-in has no HTML form to name. */
	public void setFormElementName(String name) {
	}

	public void setChecked(boolean checked) {
		setFormValues(new String[] {String.valueOf(checked)});
	}

	public boolean isChecked() {
		return "true".equals(getFormValue());
	}

	public BloxModel getBloxModel() {
		if (bloxModel == null) {
			bloxModel = new BloxModel(getBloxName());
		}
		return bloxModel;
	}
}
