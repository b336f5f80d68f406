/* Stand-in for the blox server's data source list (see README). */
package com.zalnenex.blox.form;

public class DataSourceSelectFormBlox extends FormBlox {
	public void setSelectedDataSourceName(String name) {
		setFormValues(new String[] {name});
	}
}
