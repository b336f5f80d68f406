/*
 * Stand-in for the query builder page and asym.jsp, and for the browser that uses them (see
 * README): it sets up the page's objects as the page does, then runs user actions, one a line.
 */
package velneZa;

import com.zalnenex.blox.BloxContext;
import com.zalnenex.blox.BloxContextFactory;
import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.GridBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.form.CubeSelectFormBlox;
import com.zalnenex.blox.form.FormBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.grid.GridRow;
import com.zalnenex.fts.GenerateQueryFilter;
import com.zalnenex.fts.QueryGenerator;
import com.zalnenex.fts.asymColTableBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class QueryBuilderPage {
	private BloxContext context;
	private PresentBlox presentBlox;
	private QueryBuilderBean bean;
	private AppContext appContext;

	public QueryBuilderPage(String dataSourceName) throws Exception {
		// Unlike a page served by a servlet container, this stub builds its servlet context,
		// request, response and page context from Spring's test mocks, with the working directory
		// as the resource base, so no real HTTP request or session reaches the beans.
		MockServletContext servletContext = new MockServletContext("file:" + new File("").getAbsolutePath());
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		MockHttpServletResponse response = new MockHttpServletResponse();
		appContext = new AppContext();
		appContext.init(new MockPageContext(servletContext, request, response));
		context = BloxContextFactory.getBloxContext(request, response);

		presentBlox = new PresentBlox();
		presentBlox.init(context, "queryBuilderPresent");
		if (dataSourceName != null) {
			presentBlox.getDataBlox().setDataSourceName(dataSourceName);
		}
		PresentBloxModel model = presentBlox.getPresentBloxModel();
		bean = new QueryBuilderBean();
		if (!bean.init(request, response, appContext, presentBlox.getDataBlox(), model.getDispatcher())) {
			System.out.println("QueryBuilderBean.init failed");
		}
		GridBlox gridBlox = presentBlox.getGridBlox();
		gridBlox.setGridFilter(new GenerateQueryFilter());
		gridBlox.getGridBrixModel().setUserObject(bean);
		model.getController().addEventHandler(new TableSelectEventHandler(bean, appContext));

		CubeSelectFormBlox cubeSelect = new CubeSelectFormBlox();
		cubeSelect.init(context, "cubeSelect");
		cubeSelect.addFormEventListener(new CubeEventListener(bean, appContext));
		new TagGenerator(presentBlox, appContext, request, response);
	}

	public BloxContext getContext() {
		return context;
	}

	public AppContext getAppContext() {
		return appContext;
	}

	/** Runs one action line; an action that throws prints the error and the page goes on. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+", 3);
		String action = words[0];
		DataBlox dataBlox = presentBlox.getDataBlox();
		try {
			if (action.equals("set")) {
				String value = words.length > 2 ? words[2] : "";
				((FormBlox) context.getBlox(words[1])).userInput(new String[] {value});
			} else if (action.equals("connect")) {
				bean.connect();
			} else if (action.equals("execute")) {
				bean.executeQuery();
			} else if (action.equals("refresh")) {
				bean.refreshClientComponents();
			} else if (action.equals("size")) {
				bean.setQueryTextSize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			} else if (action.equals("click")) {
				presentBlox.getPresentBloxModel().getDispatcher().click(words[1]);
			} else if (action.equals("grid")) {
				GridBrixModel model = presentBlox.getGridBlox().getGridBrixModel();
				for (int i = 0; i < model.getRowCount(); i++) {
					GridRow row = model.getRow(i);
					String text = "grid:";
					for (int j = 0; j < row.getCellCount(); j++) {
						text += " | " + row.getCell(j).getValue() + (row.getCell(j).size() > 0 ? " [icon]" : "");
					}
					System.out.println(text);
				}
			} else if (action.equals("asym")) {
				System.out.println(new asymColTableBean(dataBlox, appContext).generateColumnTable());
			} else if (action.equals("specs")) {
				QueryGenerator generator = new QueryGenerator(dataBlox);
				System.out.println("query: " + generator.generateQuery());
				System.out.println("rows: " + generator.generateRowSpec());
				System.out.println("columns: " + generator.generateColumnSpec());
				System.out.println("pages: " + generator.generatePageSpec());
			} else if (action.length() > 0) {
				System.out.println("unknown action: " + action);
			}
		} catch (Exception e) {
			System.out.println("error: " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		QueryBuilderPage page = new QueryBuilderPage(args.length > 0 ? args[0] : null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			System.out.println("> " + line);
			page.run(line);
		}
	}
}
