/*
 * Drives a QueryBuilderPage through PageTestCase.run with the commands a user gives, then checks
 * the captured lines tagged client:, form, model, dialog or grid: that reached the client. No test
 * here calls useTestDataSources, so every connect reads stubs/datasources.properties. Derby runs
 * its SQL over JDBC and reports the database's own errors, while Essbase and Olap answer from
 * their definitions. The page lives across run calls within a test, so later commands see the
 * connection, query text and result of earlier ones.
 */
package velneZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** What a user does on the query builder page, one test each, on the sample data sources. */
public class QueryBuilderPageTest extends PageTestCase {

	@Test
	public void pageStartPreselectsTheGivenSourceAndPrefillsItsUser() throws Exception {
		// Opening with a name preselects that source and fills its user before any connect.
		open("Essbase");
		assertEquals("Essbase", form("dataSources"));
		assertEquals("admin", form("userEdit"));
		assertEquals("false", form("defaultQueryCheckBox"));
		assertEquals("true", form("enableAutoUpdate"));
		assertTrue(run("connect").contains("client: setStatus('true', 'Connected')"));
	}

	@Test
	public void selectingASourceFillsItsFieldsAndEmptiesThePassword() throws Exception {
		// The password typed before a source is chosen is emptied when the source's fields are
		// filled.
		String out = run("set passwordEdit secret", "set dataSources Essbase");
		assertTrue(out, out.contains("form userEdit: admin\nform schemaEdit: Sample\nform catalogEdit: Basic\nform passwordEdit: \n"));
	}

	@Test
	public void editedUserNameIsUsedByTheNextConnect() throws Exception {
		// Derby's default schema is the user name, uppercased, so the edited user alice gives
		// ALICE.
		String out = run("set dataSources Derby", "set userEdit alice", "set passwordEdit pw", "connect",
				"set queryText VALUES CURRENT SCHEMA", "execute", "grid");
		assertTrue(out, out.contains("dataSourceUserName.innerHTML=\"alice\""));
		assertTrue(out, out.contains("grid: | ALICE\n"));
	}

	@Test
	public void connectSendsTheSourceAndItsDefaultQuery() throws Exception {
		// For Olap, the name, type, user, schema and catalog are sent in that order, with null for
		// unset values, followed by the status and the cube list; the default query names the
		// first cube, Sales.
		String out = run("set dataSources Olap", "connect");
		assertTrue(out, out.contains("client: document.all.dataSourceName.innerHTML=\"Olap\"\n"
				+ "client: document.all.dataSourceType.innerHTML=\"MSOLAP.3\"\n"
				+ "client: document.all.dataSourceUserName.innerHTML=\"null\"\n"
				+ "client: document.all.schemaName.innerHTML=\"null\"\n"
				+ "client: document.all.catalogName.innerHTML=\"null\"\n"
				+ "client: setStatus('true', 'Connected')\n"
				+ "client: setCubeList('Sales, Budget')\n"
				+ "model enableAutoUpdate: enabled\n"
				+ "form queryText: SELECT [Measures].Members ON COLUMNS FROM [Sales]\n"));
		// With the default-query box off, connect does not run the query.
		assertFalse(out, out.contains("Query succeeded"));

		// With the box on, connect also runs the default query; auto-update is disabled for Derby
		// but enabled for Olap.
		out = run("set dataSources Derby", "set defaultQueryCheckBox true", "connect");
		assertTrue(out, out.contains("model enableAutoUpdate: disabled\n"
				+ "form queryText: SELECT TABLENAME AS TABLE_NAME FROM SYS.SYSTABLES WHERE TABLETYPE = 'T'\n"));
		assertTrue(out, out.endsWith("client: setStatus('true', 'Query succeeded')\n"));

		// An unknown name empties the query text, sets the status to not connected and shows the
		// lookup message in the Connection dialog.
		out = run("set dataSources Nowhere", "connect");
		assertTrue(out, out.endsWith("form queryText: \nclient: setStatus('false', 'Not connected')\n"
				+ "dialog: Connection\nUnknown data source: Nowhere\n"));
	}

	@Test
	public void defaultQueryFollowsTheProduct() throws Exception {
		// Essbase gets a report script as its default query, not SQL.
		assertTrue(run("set dataSources Essbase", "connect").contains("form queryText: <ROW (Year) <ICHILD Year !\n"));
	}

	@Test
	public void executeRunsTheQueryText() throws Exception {
		String out = run("execute");
		// Executing before connecting gives only an alert.
		assertTrue(out, out.contains("client: alert('Connect to a data source first.')"));

		out = run("set dataSources Derby", "connect", "set queryText VALUES 42", "execute", "grid");
		// Derby labels the unnamed VALUES column 1, so the grid shows header 1 and then the value
		// 42.
		assertTrue(out, out.contains("client: setStatus('true', 'Query succeeded')\ngrid: | 1\ngrid: | 42\n"));

		out = run("set queryText SELECT * FROM nothing", "execute");
		// The dialog shows Derby's message followed by a space.
		assertTrue(out, out.endsWith("client: setStatus('false', 'Query failed')\ndialog: Query Failed\n"
				+ "The query could not be executed: Table/View 'NOTHING' does not exist. \n"));
		// A failed query also drops the earlier result from VALUES 42.
		assertEquals(null, dataBlox().getResultSet());
	}

	@Test
	public void selectingACubeSetsItsQuery() throws Exception {
		// Choosing another cube rewrites the default query with that cube's name.
		String out = run("set dataSources Olap", "connect", "set cubeSelect Budget");
		assertTrue(out, out.endsWith("form queryText: SELECT [Measures].Members ON COLUMNS FROM [Budget]\n"));
	}

	@Test
	public void clickingACatalogTableQueriesIt() throws Exception {
		// Derby stores the unquoted name fruit as FRUIT, and the TABLE_NAME cell gets an icon.
		String out = run("set dataSources Derby", "connect", "set queryText CREATE TABLE fruit (name VARCHAR(9))", "execute",
				"set queryText INSERT INTO fruit VALUES ('apple')", "execute", "set queryText SELECT TABLENAME AS TABLE_NAME FROM SYS.SYSTABLES", "execute",
				"grid");
		assertTrue(out, out.contains("grid: | FRUIT [icon]\n"));
		// Clicking the table name sets a SELECT * query for it and runs it.
		out = run("click FRUIT", "grid");
		assertTrue(out, out.contains("form queryText: SELECT * FROM FRUIT\n"));
		assertTrue(out, out.endsWith("grid: | NAME\ngrid: | apple\n"));
	}

	@Test
	public void rebuiltGridRegeneratesTheQueryWhenAutoUpdateIsOn() throws Exception {
		// With auto-update on, a rebuilt grid sets the query text again and reloads the asym frame
		// before the status line.
		String out = run("set dataSources Essbase", "connect", "set queryText <ROW (Market) !", "execute");
		assertTrue(out, out.endsWith("form queryText: <ROW (Market) !\n"
				+ "client: asymIFrame.window.location='asym.jsp?action=getColumns'\n"
				+ "client: setStatus('true', 'Query succeeded')\n"));

		// With auto-update off, only the status line is written.
		out = run("set enableAutoUpdate false", "execute");
		assertEquals("client: setStatus('true', 'Query succeeded')\n", out);
	}

	@Test
	public void refreshAndQueryTextSizeReachTheClient() throws Exception {
		// Before any connect, refresh sends only the not-connected status.
		assertEquals("client: setStatus('false', 'Not connected')\n", run("refresh"));
		String out = run("set dataSources Olap", "connect", "refresh");
		assertTrue(out, out.endsWith("client: setCubeList('Sales, Budget')\nmodel enableAutoUpdate: enabled\n"));
		// The size command's first number is lines and its second is columns.
		assertTrue(run("size 12 70").contains("form queryText: SELECT [Measures].Members ON COLUMNS FROM [Sales] (12 lines of 70)"));
	}

	@Test
	public void specsGiveTheReportQuery() throws Exception {
		String out = run("set dataSources Essbase", "connect", "execute", "specs");
		// The query is the page spec, a space, the rows, a space, the columns and " !", which
		// gives the double space after 'Actual'; the four column tuples are Sales/East,
		// Profit/East, Sales/West and Margin/West.
		assertTrue(out, out.endsWith("query: 'Actual'  <ROW ('Year') <ICHILD 'Qtr1' <COLUMN ('Measures', 'Market') "
				+ "<ASYM 'Sales' 'Profit' 'Sales' 'Margin' 'East' 'East' 'West' 'West' !\n"
				+ "rows: <ROW ('Year') <ICHILD 'Qtr1'\n"
				+ "columns: <COLUMN ('Measures', 'Market') <ASYM 'Sales' 'Profit' 'Sales' 'Margin' 'East' 'East' 'West' 'West'\n"
				+ "pages: 'Actual' \n"));
	}

	@Test
	public void asymShowsTheRemovableColumnTuples() throws Exception {
		String out = run("set dataSources Essbase", "connect", "execute", "asym");
		// With four column tuples, an input named 3 is written but none named 4.
		assertTrue(out, out.contains("<input name=\"3\""));
		assertFalse(out, out.contains("<input name=\"4\""));
		assertTrue(out, out.contains("<td nowrap class=\"tdDimName\">Market</td><td nowrap class=\"tdTuple\">East</td>"
				+ "<td nowrap class=\"tdTuple\">East</td><td nowrap class=\"tdTuple\">West</td></tr></table>"));
	}

	@Test
	public void tagDialogShowsTheViewAndCloses() throws Exception {
		String out = run("set dataSources Derby", "connect", "set queryText VALUES 1", "execute", "click actionGeneratePresentBloxTag");
		assertTrue(out, out.endsWith("dialog: Blox Tag\n<blox:present\n    id=\"queryBuilderPresent\">\n    <blox:grid/>\n"
				+ "    <blox:chart/>\n    <blox:page/>\n    <blox:data\n        dataSourceName=\"Derby\"\n"
				+ "        query=\"VALUES 1\"/>\n    <blox:toolbar/>\n    <blox:dataLayout/>\n"
				+ "    <bloxui:calculationEditor />\n</blox:present>\n"));
		// Closing the dialog prints only its title.
		assertEquals("dialog closed: Blox Tag\n", run("click dialogClose"));
	}

	@Test
	public void stringsComeFromTheBundle() throws Exception {
		open(null);
		AppContext appContext = page.getAppContext();
		assertEquals("Connected", appContext.getString("CLIENT_MESSAGE_CONNECTED"));
		assertEquals("SELECT * FROM T", appContext.getString("SQL_DEFAULT_QUERY", "T"));
		assertEquals("Caused by: x", appContext.getString("EXCEPTION_CAUSED_BY", new Object[] {"x"}));
		// A resource path drops its leading slash and resolves against the working directory.
		assertEquals(new File("images/square.gif").getAbsolutePath(), appContext.getResourcePath("/images/square.gif"));
	}
}
