/* Stand-in for the blox server's form event (see README): the browser changed a form's values. */
package com.zalnenex.blox.form;

public class FormEvent {
	private FormBlox formBlox;
	private String[] newValues;

	public FormEvent(FormBlox formBlox, String[] newValues) {
		this.formBlox = formBlox;
		this.newValues = newValues;
	}

	public FormBlox getFormBlox() {
		return formBlox;
	}

	public String[] getNewValues() {
		return newValues;
	}
}
