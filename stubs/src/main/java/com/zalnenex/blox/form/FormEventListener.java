/* Stand-in for the blox server's form listener (see README). */
package com.zalnenex.blox.form;

public interface FormEventListener {
	void valueChanged(FormEvent event) throws Exception;
}
