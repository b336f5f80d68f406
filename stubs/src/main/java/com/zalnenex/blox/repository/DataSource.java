/* Stand-in for the blox server's data source definition (see README): NAME.key entries of the file. */
package com.zalnenex.blox.repository;

import java.util.Properties;

public class DataSource {
	private String name;
	private Properties file;

	public DataSource(String name, Properties file) {
		this.name = name;
		this.file = file;
	}

	public String get(String key) {
		return file.getProperty(name + "." + key);
	}

	public String getUserName() {
		return get("userName");
	}

	public String getSchema() {
		return get("schema");
	}

	public String getCatalog() {
		return get("catalog");
	}

	/** 1 for a relational source, 2 for a multidimensional one. */
	public int getAdapterType() {
		return Integer.parseInt(get("adapterType"));
	}
}
