/*
 * On a data source selection, looks up the selected data source and copies its user name, schema
 * and catalog into the linked edit forms, clearing the password form. init must be called first to
 * wire the forms.
 */
package velneZa;

import com.zalnenex.blox.AdminBlox;
import com.zalnenex.blox.form.EditFormBlox;
import com.zalnenex.blox.form.FormEvent;
import com.zalnenex.blox.form.FormEventListener;
import com.zalnenex.blox.repository.DataSource;

public class DataSourceEventListener implements FormEventListener {
	private AdminBlox mAdminBlox;
	private EditFormBlox mUserForm;
	private EditFormBlox mPasswordForm;
	private EditFormBlox mSchemaForm;
	private EditFormBlox mCatalogForm;

	public void init(AdminBlox adminBlox, EditFormBlox userForm, EditFormBlox passwordForm, EditFormBlox schemaForm, EditFormBlox catalogForm) {
		mAdminBlox = adminBlox;
		mUserForm = userForm;
		mPasswordForm = passwordForm;
		mSchemaForm = schemaForm;
		mCatalogForm = catalogForm;
	}

	public void valueChanged(FormEvent event) throws Exception {
		String[] selectedValue = event.getNewValues();
		// A count other than one is only logged; the first value is still used, and an empty array
		// throws on the next line.
		if(selectedValue.length != 1) {
			System.out.println("Multiple Selection: " + selectedValue.length);
		}
		// Each form below gets a one-element value array followed by changed(), in the same order
		// for every field.
		DataSource dataSource = mAdminBlox.getDataSource(selectedValue[0]);
		/* Update User Name */
		mUserForm.setFormValues(new String[] {dataSource.getUserName()});
		mUserForm.changed();
		/* Update Schema */
		mSchemaForm.setFormValues(new String[] {dataSource.getSchema()});
		mSchemaForm.changed();
		/* Update Catalog */
		mCatalogForm.setFormValues(new String[] {dataSource.getCatalog()});
		mCatalogForm.changed();
		/* Set password to empty */
		mPasswordForm.setFormValues(new String[] {""});
		mPasswordForm.changed();
	}
}
