/*
 * Checks the Blox tag that the actionGeneratePresentBloxTag click puts in a dialog, the place of
 * its menu in the main menubar, and the [icon] marks that grid output adds in catalog columns.
 * Tests change properties directly on the page's PresentBlox and its parts before clicking, so the
 * tag reflects the blox state at click time. Some changed settings add attributes and others do
 * not, and credentials typed on the page never appear.
 */
package velneZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnenex.blox.GridBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.uimodel.core.Menubar;

import org.junit.Test;

/** TagGenerator's tag and menu, and TableSelectEventHandler's icons. */
public class TagGeneratorTest extends PageTestCase {

	/**
	 * Valid only once open or run has created the page.
	 */
	private PresentBlox presentBlox() {
		return (PresentBlox) page.getContext().getBlox("queryBuilderPresent");
	}

	@Test
	public void menuItemFollowsTheToolsMenu() throws Exception {
		open(null);
		Menubar menu = presentBlox().getPresentBloxModel().getMainMenu();
		// The action menu sits between the tools and help menus.
		assertEquals("toolsMenu actionMenu helpMenu", menu.get(0).getName() + " " + menu.get(1).getName() + " " + menu.get(2).getName());
	}

	@Test
	public void tagHoldsOnlyWhatDiffersAndNoIgnoredParameters() throws Exception {
		run("set dataSources Olap", "set userEdit bob", "set schemaEdit s", "connect", "execute");
		PresentBlox presentBlox = presentBlox();
		// Hiding the present and data blox adds no attribute, while hiding the chart adds
		// visible="false".
		presentBlox.setVisible(false);
		presentBlox.getDataBlox().setVisible(false);
		presentBlox.getChartBlox().setVisible(false);
		presentBlox.getDataBlox().setUseAliases(true);
		String out = run("click actionGeneratePresentBloxTag");
		assertTrue(out, out.contains("    <blox:grid/>\n    <blox:chart\n        visible=\"false\"/>\n    <blox:page/>\n"));
		assertTrue(out, out.contains("    <blox:data\n        dataSourceName=\"Olap\"\n"
				+ "        query=\"SELECT [Measures].Members ON COLUMNS FROM [Sales]\"\n        useAliases=\"true\"/>\n"));
		// The present tag's id must not be followed by further attribute lines, and the user and
		// schema typed before connect must be left out.
		assertFalse(out, out.contains("bob") || out.contains("schema") || out.contains("<blox:present\n    id=\"queryBuilderPresent\"\n"));
	}

	@Test
	public void cellTagsAreDecodedFromTheirStrings() throws Exception {
		run("set dataSources Olap", "connect", "execute");
		GridBlox grid = presentBlox().getGridBlox();
		// Each kind is written in ascending index order, alerts first, then editors, formats and
		// links. Attributes come out in a fixed order whatever the spacing or trailing comma of
		// the string: foreground, condition, value, value2.
		grid.setCellAlert(2, "value2=9, Foreground=Red, value=5,  condition=between,");
		grid.setCellEditor(0, "image_align = left image=\"pen.gif\"");
		// The comma inside #,##0 stays in the format, while condition is dropped.
		grid.setCellFormat(1, "condition=x, format=#,##0");
		grid.setCellLink(3, "link=http://host/p?a=1");
		// A blank link becomes an empty attribute.
		grid.setCellLink(5, "link= ");
		String out = run("click actionGeneratePresentBloxTag");
		assertTrue(out, out.contains("    <blox:grid>\n"
				+ "        <blox:cellAlert index=\"2\" foreground=\"Red\" condition=\"between\" value=\"5\" value2=\"9\" />\n"
				+ "        <blox:cellEditor index=\"0\" image=\"pen.gif\" image_align=\"left\" />\n"
				+ "        <blox:cellFormat index=\"1\" format=\"#,##0\" />\n"
				+ "        <blox:cellLink index=\"3\" link=\"http://host/p?a=1\" />\n"
				+ "        <blox:cellLink index=\"5\" link=\"\" />\n"
				+ "</blox:grid>\n"));
	}

	@Test
	public void noQueryGivesTheErrorText() throws Exception {
		String out = run("click actionGeneratePresentBloxTag");
		// With no connection or query, the dialog holds only this error text.
		assertTrue(out, out.endsWith("dialog: Blox Tag\nConnect to a data source and run a query before generating the tag.\n"));
	}

	@Test
	public void iconsOnlyInCatalogColumnsOfRelationalSources() throws Exception {
		// Derby uppercases the unquoted aliases: TNAME and TABNAME get an icon and OTHER does not.
		String out = run("set dataSources Derby", "connect",
				"set queryText SELECT 'A' AS tname, 'B' AS TABNAME, 'C' AS other FROM SYSIBM.SYSDUMMY1", "execute", "grid");
		assertTrue(out, out.endsWith("grid: | TNAME | TABNAME | OTHER\ngrid: | A [icon] | B [icon] | C\n"));

		// Switching files mid-test works because the data source file is read again at each
		// connect.
		useTestDataSources();
		out = run("set dataSources EssCalc", "connect", "execute", "grid");
		// A multidimensional source gets no icon even in a TABLE_NAME column, and its header
		// starts with an empty cell.
		assertTrue(out, out.endsWith("grid: |  | TABLE_NAME | Ratio\ngrid: | Jan |  | \n"));
	}
}
