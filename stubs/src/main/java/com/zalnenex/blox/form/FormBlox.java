/*
 * Stand-in for the blox server's form blox (see README): values as String[], listeners told only of
 * the browser's input, and changed() printing the state that goes to the client.
 */
package com.zalnenex.blox.form;

import com.zalnenex.blox.Blox;

import java.util.Vector;

public class FormBlox extends Blox {
	protected String[] values = new String[0];
	private Vector listeners = new Vector();

	public void addFormEventListener(FormEventListener listener) {
		listeners.add(listener);
	}

	/** Sets the values on the server side, without telling the listeners. */
	public void setFormValues(String[] values) {
		this.values = values;
	}

	public String getFormValue() {
		return values.length > 0 ? values[0] : null;
	}

	/** The stand-in has no HTML form to style. */
	public void setThemeClass(String themeClass) {
	}

	public void changed() {
		System.out.println("form " + getBloxName() + ": " + getFormValue());
	}

	/** Stands for the browser: the user entered these values, and each listener is told. */
	public void userInput(String[] values) throws Exception {
		setFormValues(values);
		for (int i = 0; i < listeners.size(); i++) {
			((FormEventListener) listeners.get(i)).valueChanged(new FormEvent(this, values));
		}
	}
}
