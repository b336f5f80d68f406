package velneZa;

import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.form.FormBlox;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;

/**
 * Drives QueryBuilderPage as a user does and returns what it printed, which is what reached the
 * client. Tests that name test.datasources use the test data source file.
 */
public abstract class PageTestCase {
	protected QueryBuilderPage page;

	protected void open(String dataSourceName) throws Exception {
		page = new QueryBuilderPage(dataSourceName);
	}

	protected static void useTestDataSources() {
		System.setProperty("datasources", "src/test/resources/datasources.properties");
	}

	@After
	public void useStubDataSources() {
		System.clearProperty("datasources");
	}

	protected String run(String... lines) throws Exception {
		if (page == null) {
			open(null);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			for (int i = 0; i < lines.length; i++) {
				page.run(lines[i]);
			}
		} finally {
			System.setOut(out);
		}
		return buffer.toString().replace("\r\n", "\n");
	}

	protected String form(String name) {
		return ((FormBlox) page.getContext().getBlox(name)).getFormValue();
	}

	protected DataBlox dataBlox() {
		return ((PresentBlox) page.getContext().getBlox("queryBuilderPresent")).getDataBlox();
	}
}
