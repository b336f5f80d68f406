/*
 * On a cube selection change, builds the default query text from the bundle using the first
 * selected cube name and hands it to the query builder.
 */
package velneZa;

import com.zalnenex.blox.form.CubeSelectFormBlox;
import com.zalnenex.blox.form.FormEvent;
import com.zalnenex.blox.form.FormEventListener;

public class CubeEventListener implements FormEventListener {
	private AppContext mAppContext;
	private QueryBuilderBean mQueryBuilder;

	public CubeEventListener(QueryBuilderBean queryBuilder, AppContext appContext) {
		mAppContext = appContext;
		mQueryBuilder = queryBuilder;
	}

	public void valueChanged(FormEvent event) throws Exception {
		CubeSelectFormBlox formBlox = (CubeSelectFormBlox)event.getFormBlox();
		// Only index 0 is used; an empty selection array would throw here.
		String sqlText = mAppContext.getString("MSAS_DEFAULT_QUERY", formBlox.getSelectedCubeNames()[0]);
		mQueryBuilder.setQueryText(sqlText, false);
	}
}
