package velneZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.util.DataException;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.junit.Test;

/** The rules behind connect: default queries, failures, escaping and credentials. */
public class QueryBuilderBeanTest extends PageTestCase {

	@Test
	public void defaultQueryPerProduct() throws Exception {
		useTestDataSources();
		ResourceBundle strings = ResourceBundle.getBundle("velneZa.strings");
		String[][] cases = {
				{"SqlServer", "SQLSERVER_DEFAULT_QUERY", null},
				{"Oracle", "ORACLE_DEFAULT_QUERY", null},
				{"Informix", "INFORMIX_DEFAULT_QUERY", null},
				{"Derby", "DERBY_DEFAULT_QUERY", null},
				{"As400", "DB2_AS400_DEFAULT_QUERY", null},
				{"Zos", "DB2_ZOS_DEFAULT_QUERY", null},
				{"Db2", "DB2_DEFAULT_QUERY", null},
				{"Msas", "MSAS_DEFAULT_QUERY", "Sales"},
				{"Ssas", null, null},
				{"Cube", "ALPHABLOXCUBE_DEFAULT_QUERY", "Stock"},
				{"CubeNone", "ALPHABLOXCUBE_DEFAULT_QUERY", "<cubeName>"},
				{"Cubing", "IBMCUBINGSERVICES_DEFAULT_QUERY", "Price"},
				{"CubingNone", "IBMCUBINGSERVICES_DEFAULT_QUERY", "<cubeName>"},
				{"Hyperion", "HYPERION_DEFAULT_QUERY", null},
				{"Olap", "HYPERION_DEFAULT_QUERY", null},
				{"SapBw", "SAP_BW_DEFAULT_QUERY", "Orders"},
				{"SapBwNone", "SAP_BW_DEFAULT_QUERY", "<cubeName>"},
				{"Other", null, null}};
		for (int i = 0; i < cases.length; i++) {
			String expected = cases[i][1] == null ? "" : strings.getString(cases[i][1]);
			if (cases[i][2] != null) {
				expected = MessageFormat.format(expected, new Object[] {cases[i][2]});
			}
			String out = run("set dataSources " + cases[i][0], "connect");
			assertTrue(cases[i][0] + ": " + out, out.endsWith("form queryText: " + expected + "\n"));
		}
	}

	@Test
	public void failedConnectShowsTheCause() throws Exception {
		useTestDataSources();
		String out = run("set dataSources Broken", "connect");
		assertTrue(out, out.endsWith("form queryText: \nclient: setStatus('false', 'Not connected')\ndialog: Connection\n"
				+ "Cannot connect to the data source: Database 'memory:absent' not found.\n"));
	}

	@Test
	public void connectInfoIsEscapedForHtmlAndScript() throws Exception {
		useTestDataSources();
		String out = run("set dataSources Esc", "connect");
		assertTrue(out, out.contains("dataSourceType.innerHTML=\"R&amp;D &lt;&quot;O&#39;Brien&quot;&gt;\\\\\\u0009x\"\n"));
		out = run("set dataSources Msas", "connect");
		assertTrue(out, out.contains("client: setCubeList('Sales, O\\'Brien, R\\\\D\\u000a\\u003c/b\\u003e')\n"));
	}

	@Test
	public void failedQueryWithoutCauseShowsItsOwnMessage() throws Exception {
		open(null);
		PresentBlox presentBlox = (PresentBlox) page.getContext().getBlox("queryBuilderPresent");
		QueryBuilderBean bean = (QueryBuilderBean) presentBlox.getGridBlox().getGridBrixModel().getUserObject();
		bean.setDataBlox(new DataBlox() {
			public boolean isConnected() {
				return true;
			}

			public void updateResultSet() throws DataException {
				throw new DataException("Lost the server", null);
			}
		});
		String out = run("execute");
		assertTrue(out, out.endsWith("client: setStatus('false', 'Query failed')\ndialog: Query Failed\n"
				+ "The query could not be executed: Lost the server \n"));
	}

	@Test
	public void credentialsAreTakenOnlyAfterAnEdit() throws Exception {
		String out = run("set dataSources Derby", "connect", "set queryText VALUES CURRENT SCHEMA", "execute", "grid");
		assertTrue(out, out.contains("dataSourceUserName.innerHTML=\"null\""));
		assertTrue(out, out.endsWith("grid: | APP\n"));

		run("set userEdit carol", "connect");
		out = run("set dataSources Derby", "connect");
		assertTrue(out, out.contains("dataSourceUserName.innerHTML=\"carol\""));
	}
}
