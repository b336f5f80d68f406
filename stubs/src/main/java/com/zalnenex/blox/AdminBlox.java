/* Stand-in for the blox server's AdminBlox (see README): data sources from the data source file. */
package com.zalnenex.blox;

import com.zalnenex.blox.repository.DataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Properties;

public class AdminBlox extends Blox {

	/**
	 * Reads the file named by the system property "datasources" (stubs/datasources.properties by
	 * default) at each call.
	 */
	public DataSource getDataSource(String name) throws ServerBloxException {
		String path = System.getProperty("datasources", "stubs/datasources.properties");
		Properties file = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			file.load(in);
		} catch (IOException e) {
			throw new ServerBloxException("Cannot read " + path, e);
		}
		if (file.getProperty(name + ".adapterType") == null) {
			String message = "Unknown data source: " + name;
			throw new ServerBloxException(message, new NoSuchElementException(message));
		}
		return new DataSource(name, file);
	}
}
