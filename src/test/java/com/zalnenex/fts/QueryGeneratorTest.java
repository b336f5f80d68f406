/*
 * Checks the row, column and page specs and the whole query that QueryGenerator builds for each
 * product in src/test/resources/datasources.properties, and the table and dimension array of
 * asymColTableBean. Each test first drives the page through set dataSources, connect and execute,
 * so the page's DataBlox is connected and holds a result. Only then does it build its objects over
 * that DataBlox. A source without a url answers every query with the layout of its definition, so
 * the expected strings follow from that file and not from any query text.
 */
package com.zalnenex.fts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import velneZa.PageTestCase;

/** QueryGenerator's specs and asymColTableBean's table on the test layouts. */
public class QueryGeneratorTest extends PageTestCase {

	/**
	 * Runs before each test so every connect reads the test data source file; PageTestCase clears
	 * the property again after each test.
	 */
	@Before
	public void testSources() {
		useTestDataSources();
	}

	/**
	 * Built over the page's own DataBlox, so later changes to that DataBlox (aliases, duplicates,
	 * disconnect) show in this generator's output.
	 */
	private QueryGenerator generatorOn(String source) throws Exception {
		// The execute step matters: getResultSet stays null until the first update.
		run("set dataSources " + source, "connect", "execute");
		return new QueryGenerator(dataBlox());
	}

	@Test
	public void essbaseHierarchiesPagesAndAliases() throws Exception {
		QueryGenerator generator = generatorOn("Ess");
		// Qtr1 has all its children, Qtr2 only Apr, Year has children with children; Variance is calculated
		assertEquals("<ROW ('Year') <ICHILD 'Qtr1' 'Apr' 'Qtr2' 'Year'", generator.generateRowSpec());
		assertEquals("<COLUMN ('Measures') <SYM 'Sales' 'Profit'", generator.generateColumnSpec());
		// The page spec keeps a trailing space.
		assertEquals("'Actual' 'East' ", generator.generatePageSpec());
		// Aliases are turned on after the generator exists and still show in its next query, so
		// the generator reads the DataBlox at each call.
		dataBlox().setUseAliases(true);
		// The query is {OUTALTNAMES}, a space, the page spec, a space, the row spec, a space, the
		// column spec and " !"; the page spec's trailing space gives the double space before <ROW.
		assertEquals("{OUTALTNAMES} 'Actual' 'East'  <ROW ('Year') <ICHILD 'Qtr1' 'Apr' 'Qtr2' 'Year' <COLUMN ('Measures') <SYM 'Sales' 'Profit' !",
				generator.generateQuery());
	}

	@Test
	public void essbaseAsymmetricColumnsLeaveQtdUnquoted() throws Exception {
		// <ASYM gives the first dimension's member of each tuple, then the second's, so the tuples
		// are Sales/Q-T-D(Jan), Margin/Jan and Profit/Jan.
		assertEquals("<COLUMN ('Measures', 'Year') <ASYM 'Sales' 'Margin' 'Profit' Q-T-D(Jan) 'Jan' 'Jan'",
				generatorOn("EssAsym").generateColumnSpec());
	}

	@Test
	public void mdxCrossjoinsChildrenAndDistinct() throws Exception {
		QueryGenerator generator = generatorOn("Mdx");
		// Three row dimensions nest as crossjoin(crossjoin(Year, Product), Market).
		assertEquals(" crossjoin(  crossjoin( {[Year].[Qtr1],[Year].[Qtr2]}, {[Product].[Bikes],[Product].[Cars]}), {[Market].[East]})  ON ROWS",
				generator.generateRowSpec());
		// With duplicates suppressed, the column set is wrapped in Distinct(...).
		dataBlox().setSuppressDuplicates(true);
		assertEquals(" Distinct({[Year].[Qtr1], [Year].[Qtr1].Children}  ) ON COLUMNS", generator.generateColumnSpec());
		assertEquals(" ", generator.generatePageSpec());
		assertEquals(dataBlox().getQuery(), generator.generateQuery());
	}

	@Test
	public void withoutMetadataEveryMemberIsListedFlat() throws Exception {
		QueryGenerator generator = generatorOn("Ess");
		// Disconnect drops the metadata but keeps the last result set.
		dataBlox().disconnect(true);
		// No <ICHILD folding here: Jan, Feb and the calculated Variance are listed in result
		// order.
		assertEquals("<ROW ('Year') 'Year' 'Qtr1' 'Jan' 'Feb' 'Qtr2' 'Apr' 'Variance'", generator.generateRowSpec());
	}

	@Test
	public void noColumnAxisGivesAnEmptyColumnSpec() throws Exception {
		assertEquals("", generatorOn("Msas").generateColumnSpec());
		assertEquals("", generatorOn("Hyperion").generateColumnSpec());
	}

	@Test
	public void unsupportedSourceGivesNoSpecs() throws Exception {
		QueryGenerator generator = generatorOn("Other");
		// Joining the three specs checks that each one is empty.
		assertEquals("", generator.generateRowSpec() + generator.generateColumnSpec() + generator.generatePageSpec());
	}

	@Test
	public void asymTableNumbersOnlyRemovableTuples() throws Exception {
		run("set dataSources EssAsym", "connect", "execute");
		asymColTableBean bean = new asymColTableBean(dataBlox(), page.getAppContext());
		String table = bean.generateColumnTable();
		// Of the tuples Sales/Q-T-D(Jan), Margin/Jan and Profit/Jan, Margin appears neither in the
		// table nor in the dimension array, and no input named 3 is written.
		assertTrue(table, table.contains("<input name=\"2\""));
		assertTrue(table, !table.contains("<input name=\"3\"") && !table.contains("Margin"));
		assertEquals("[['Measures',  'Sales',  'Profit'], [, 'Year',  Q-T-D(Jan),  'Jan']]", bean.getDimArray().toString());
	}

	@Test
	public void asymMessagesForNoColumnsAndOtherSources() throws Exception {
		String out = run("set dataSources EssCalc", "connect", "execute", "asym");
		assertTrue(out, out.endsWith("There are no columns that can be shown or hidden.\n"));
		// Msas is checked without execute.
		out = run("set dataSources Msas", "connect", "asym");
		assertTrue(out, out.endsWith("Asymmetric columns are not supported for MSOLAP.2 data sources.\n"));
	}
}
