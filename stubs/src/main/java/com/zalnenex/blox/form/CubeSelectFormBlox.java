/* Stand-in for the blox server's cube list (see README). */
package com.zalnenex.blox.form;

public class CubeSelectFormBlox extends FormBlox {
	public String[] getSelectedCubeNames() {
		return values;
	}
}
