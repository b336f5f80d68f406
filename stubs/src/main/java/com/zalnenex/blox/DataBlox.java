/*
 * Stand-in for the blox server's DataBlox (see README). A source with a url runs on JDBC; one without
 * answers from its definition in the data source file: product name, cubes, outline and axes.
 */
package com.zalnenex.blox;

import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.repository.DataSource;
import com.zalnenex.util.DataException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class DataBlox extends Blox {
	private String dataSourceName;
	private String query = "";
	private String userName;
	private String password;
	private String schema;
	private String catalog;
	private boolean useAliases;
	private boolean suppressDuplicates;

	// The grid of the PresentBlox this DataBlox belongs to, rebuilt after each update
	GridBlox gridBlox;
	private DataSource dataSource;
	private Connection connection;
	private MDBMetaData metaData;
	private Object resultSet;

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public boolean isUseAliases() {
		return useAliases;
	}

	public void setUseAliases(boolean useAliases) {
		this.useAliases = useAliases;
	}

	public boolean isSuppressDuplicates() {
		return suppressDuplicates;
	}

	public void setSuppressDuplicates(boolean suppressDuplicates) {
		this.suppressDuplicates = suppressDuplicates;
	}

	/**
	 * Credentials not set on this DataBlox come from the definition. The stand-in always connects
	 * at once, whatever asynchronous says.
	 */
	public void connect(boolean asynchronous) throws ServerBloxException {
		DataSource ds = new AdminBlox().getDataSource(dataSourceName);
		String url = ds.get("url");
		if (url == null) {
			metaData = new MDBMetaData(ds);
		} else {
			Properties credentials = new Properties();
			String user = userName != null ? userName : ds.getUserName();
			String pass = password != null ? password : ds.get("password");
			if (user != null) {
				credentials.put("user", user);
			}
			if (pass != null) {
				credentials.put("password", pass);
			}
			try {
				connection = DriverManager.getConnection(url, credentials);
				metaData = new MDBMetaData(connection.getMetaData().getDatabaseProductName());
			} catch (SQLException e) {
				throw new DataBloxCannotConnectException(e.getMessage(), e);
			}
		}
		dataSource = ds;
	}

	public boolean isConnected() {
		return metaData != null;
	}

	/** The last result set stays until it is cleared or replaced. */
	public void disconnect(boolean asynchronous) throws ServerBloxException {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			throw new ServerBloxException(e.getMessage(), e);
		} finally {
			connection = null;
			metaData = null;
			dataSource = null;
		}
	}

	/** Null while not connected. */
	public MDBMetaData getMetaData() {
		return metaData;
	}

	/**
	 * Runs the query and rebuilds the grid. A JDBC result is a list of rows as text, its column
	 * labels first; a source without a url answers every query with the layout of its definition.
	 */
	public void updateResultSet() throws DataException, ServerBloxException {
		if (connection == null) {
			resultSet = new MDBResultSet(dataSource);
		} else {
			resultSet = runQuery();
		}
		if (gridBlox != null) {
			gridBlox.rebuild(resultSet);
		}
	}

	private ArrayList runQuery() throws DataException {
		ArrayList rows = new ArrayList();
		try (Statement statement = connection.createStatement()) {
			if (statement.execute(query)) {
				ResultSet rs = statement.getResultSet();
				ResultSetMetaData md = rs.getMetaData();
				String[] labels = new String[md.getColumnCount()];
				for (int i = 0; i < labels.length; i++) {
					labels[i] = md.getColumnLabel(i + 1);
				}
				rows.add(labels);
				while (rs.next()) {
					String[] row = new String[labels.length];
					for (int i = 0; i < row.length; i++) {
						row[i] = rs.getString(i + 1);
					}
					rows.add(row);
				}
			}
		} catch (SQLException e) {
			throw new DataException(e.getMessage(), e);
		}
		return rows;
	}

	/** An MDBResultSet, a list of text rows (JDBC), or null before the first update. */
	public Object getResultSet() {
		return resultSet;
	}

	public void clearResultSet() throws ServerBloxException {
		resultSet = null;
	}

	/** The current query text. */
	public String generateQuery() throws ServerBloxException {
		return query;
	}
}
