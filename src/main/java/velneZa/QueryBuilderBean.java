package velneZa;

import com.zalnenex.blox.AdminBlox;
import com.zalnenex.blox.BloxContext;
import com.zalnenex.blox.BloxContextFactory;
import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.DataBloxCannotConnectException;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.form.CheckBoxFormBlox;
import com.zalnenex.blox.form.DataSourceSelectFormBlox;
import com.zalnenex.blox.form.EditFormBlox;
import com.zalnenex.blox.repository.DataSource;
import com.zalnenex.blox.uimodel.BloxModel;
import com.zalnenex.blox.uimodel.core.IModelDispatcher;
import com.zalnenex.blox.uimodel.core.MessageBox;
import com.zalnenex.util.DataException;
import com.zalnenex.util.ILocalizedException;
import com.zalnenex.util.Message;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * This companion bean contains the implementation of all of the features of the QueryBuilder.jsp.
 */
public class QueryBuilderBean
{
  // ----------------------------------------------------
  // Public fields
  // ----------------------------------------------------
  public static String DS_HYPERION = "Hyperion Essbase";
  /**
   * These strings are compared against the product name reported by the DataBlox metadata. Some
   * tests ignore case, while the indexOf, startsWith and equals tests are case-sensitive.
   */
  public static String DS_HYPERION_EDS = "Essbase Enterprise Server";
  public static String DS_DB2FOROLAP = "IBM DB2 OLAP Server";
  public static String DS_DB2FOROLAP_DS = "IBM DB2 OLAP Server Deployment Services";
  public static String DS_MSAS = "MSOLAP.2";
  public static String DS_SSAS = "MSOLAP.3";
  public static String DS_SAP_BW = "MDrmSap.2";

  // ----------------------------------------------------
  // Private fields
  // ----------------------------------------------------
  private static String DS_ALPHABLOXCUBE = "Zalnenex cube database";
  private static String DS_IBMCUBINGSERVICES = "Cubing Services";
  private static String DS_SQLSERVER = "Microsoft SQL Server";
  private static String DS_ORACLE = "Oracle";
  private static String DS_DB2_TYPE3 = "DB2/6000";
  private static String DS_DB2_TYPE4 = "DB2/NT";
  private static String DS_INFORMIX = "Informix";
  private static String DS_DERBY = "Apache Derby";
  private static String DS_DB2_AS400 = "AS/400";
  private static String DS_DB2_ZOS = "DB2";

  public static String SQLSERVER_CATALOG_TABLE_NAME = "TABLE_NAME";
  public static String DB2_CATALOG_TABLE_NAME = "TABNAME";
  public static String ORACLE_CATALOG_TABLE_NAME = "TNAME";

  // Application context for this query builder.
  private AppContext mAppContext;

  // Primary Blox for all data source operations
  private DataBlox mDataBlox;

  // Dispatcher for client-side script execution
  private IModelDispatcher mDispatcher;

  // DataSourceSelectFormBlox for selecting a data source
  private DataSourceSelectFormBlox mDataSource;

  // EditFormBlox to display the specified user name
  private EditFormBlox mUserEdit;

  // EditFormBlox to display the specified password
  private EditFormBlox mPasswordEdit;

  // EditFormBlox to display the specified catalog name
  private EditFormBlox mCatalogEdit;

  // EditFormBlox to display the specified schema name
  private EditFormBlox mSchemaEdit;

  // CheckBox to indicate whether the default query should be executed upon connection to the data source
  private CheckBoxFormBlox mExecuteDefaultQuery;

  // CheckBox to indicate whether the query should be executed when modified (disabled for relational data sources).
  private CheckBoxFormBlox mAutoUpdateQuery;

  // EditFormBlox containing the query text
  private EditFormBlox mQueryText;

  // AdminBlox used to get information about the specified data source
  private AdminBlox mAdminBlox;

  // Used to keep track of whether the user name has been changed
  private boolean mUserChanged;

  // The list of cubes, if applicable
  private String[] mCubeList;

  // ------------------------------------------------------------
  // Public methods
  // ------------------------------------------------------------
  /*
   * This method initializes this companion bean with the DataBlox and IModelDispatcher
   * and sets up all of the form Blox it uses.
   */
  public boolean init( HttpServletRequest request, HttpServletResponse response, AppContext appContext, DataBlox dataBlox, IModelDispatcher dispatcher )
  {
    // Any failure below returns false and leaves the later form Blox unset, so callers should
    // check the result before using the bean.
    boolean success = true;
    try
    {
      // Save pointers to the primary Blox
      setDataBlox( dataBlox );
      setDispatcher( dispatcher );
      mAppContext = appContext;

      // obtain a BloxContext
      BloxContext ctx = BloxContextFactory.getBloxContext( request, response );

      // Set initial client-side appearance
      if( mDataBlox.isConnected() )
      {
        setStatusOnClient( true, mAppContext.getString( "CLIENT_MESSAGE_CONNECTED" ) );
      }

      // Set up the AdminBlox for querying details about the data source.
      mAdminBlox = new AdminBlox();
      mAdminBlox.init( ctx, "queryBuilderAdmin" );

      // Set up the UserName EditFormBlox for changing the user name for the specified data source.
      mUserEdit = new EditFormBlox();
      mUserEdit.init( ctx, "userEdit" );
      mUserEdit.setVisible( false );
      mUserEdit.setThemeClass( "inputDlg" );
      // One listener instance handles both the user name and the password fields.
      UserEventListener userListener = new UserEventListener();
      userListener.init( this );
      mUserEdit.addFormEventListener( userListener );

      // Set up the Password EditFormBlox for changing the password for the specified data source.
      mPasswordEdit = new EditFormBlox();
      mPasswordEdit.init( ctx, "passwordEdit" );
      mPasswordEdit.setVisible( false );
      // Masks the typed password in the browser.
      mPasswordEdit.setMaskInput( true );
      mPasswordEdit.addFormEventListener( userListener );
      mPasswordEdit.setThemeClass( "inputDlg" );
      // Starts false, so connect() keeps the DataBlox's credentials until the user edits them.
      mUserChanged = false;

      // Set up the Schema EditFormBlox for changing the schema used when connecting to the specified data source.
      mSchemaEdit = new EditFormBlox();
      mSchemaEdit.init( ctx, "schemaEdit" );
      mSchemaEdit.setVisible( false );
      mSchemaEdit.setThemeClass( "inputDlg" );

      // Set up the Catalog EditFormBlox for changing the catalog used when connecting to the specified data source.
      mCatalogEdit = new EditFormBlox();
      mCatalogEdit.init( ctx, "catalogEdit" );
      mCatalogEdit.setVisible( false );
      mCatalogEdit.setThemeClass( "inputDlg" );

      // Set up the CheckBox that determines whether the default query should be executed upon connecting to the data source
      mExecuteDefaultQuery = new CheckBoxFormBlox();
      mExecuteDefaultQuery.init( ctx, "defaultQueryCheckBox" );
      mExecuteDefaultQuery.setFormElementName( "executeDefaultQuery" );
      mExecuteDefaultQuery.setVisible( false );
      // The default query is not run on connect unless the user checks this box.
      mExecuteDefaultQuery.setChecked( false ); // default executeDefaultQuery to false
      mExecuteDefaultQuery.setThemeClass( "inputDlg" );

      // Set up the DataSourceSelectFormBlox for selecting the data source.
      mDataSource = new DataSourceSelectFormBlox();
      mDataSource.init( ctx, "dataSources" );
      mDataSource.setVisible( false );
      mDataSource.setThemeClass( "inputDlg" );
      // - Set up the initial data soruce selection.
      String dataSourceName = mDataBlox.getDataSourceName();
      // An unset or empty data source name leaves the selection and the user name field at their
      // defaults.
      if( dataSourceName != null && ! dataSourceName.equals( "" ) )
      {
        mDataSource.setSelectedDataSourceName( dataSourceName );
        // Set default user name
        DataSource ds = mAdminBlox.getDataSource( dataSourceName );
        // Pre-fills the user name from the stored data source definition. The password is not
        // pre-filled.
        String[] values = { ds.getUserName() };
        mUserEdit.setFormValues( values );
      }
      // - Set up event handler for processing the selection of a new data source.
      DataSourceEventListener dsListener = new DataSourceEventListener();
      dsListener.init( mAdminBlox, mUserEdit, mPasswordEdit, mSchemaEdit, mCatalogEdit );
      mDataSource.addFormEventListener( dsListener );

      // Set up the EditFormBlox for displaying and editing the query.
      mQueryText = new EditFormBlox();
      mQueryText.init( ctx, "queryText" );
 
      mAutoUpdateQuery = new CheckBoxFormBlox();
      mAutoUpdateQuery.init( ctx, "enableAutoUpdate" );
      mAutoUpdateQuery.setVisible( true );
      // Starts checked. setClientConnectInfo() disables it once a relational source is connected.
      mAutoUpdateQuery.setChecked( true ); // default enableAutoUpdate to true
    }
    catch( Exception ex )
    {
      success = false;
      String msg = mAppContext.getString( "EXCEPTION_FAILED_TO_INITIALIZE", ex.getMessage() );
      System.out.println( msg );
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_INITIALIZED" ) );
    }

    return success;
  }

  // ------------------------------------------------------------
  // Getters/setters
  // ------------------------------------------------------------
  public EditFormBlox getQueryTextForm()
  {
    return mQueryText;
  }

  public DataBlox getDataBlox()
  {
    return mDataBlox;
  }

  public boolean isUserChanged()
  {
    return mUserChanged;
  }

  public void setUserChanged( boolean bool )
  {
    mUserChanged = bool;
  }

  public void setDataBlox( DataBlox dataBlox )
  {
    mDataBlox = dataBlox;
  }

  public void setDispatcher( IModelDispatcher dispatcher )
  {
    mDispatcher = dispatcher;
  }

  /**
   * Gets the list of cubes, if applicable.
   * 
   * The data source must have been successfully connected to for this method to return a non-null value.
   * 
   * @return The list of cubes in String format; null if not applicable.
   */
  public String[] getCubeList()
  {
    return mCubeList;
  }

  /**
   * Gets the list of cubes as a comma-separated String, if applicable.
   * 
   * The data source must have been successfully connected to for this method to return a non-empty value.
   * 
   * @return The list of cubes as a single String; empty if not applicable.
   */
  public String getCubeListAsString() {
	  // For example, {"Sales", "Budget"} gives "Sales, Budget". A null or empty list gives "".
	  String strCubeList = "";
	  // Convert the cube list to a String
	  if (mCubeList != null) {
		  for (int i = 0; i < mCubeList.length; i++) {
			 if (i > 0){
				 strCubeList = strCubeList + ", ";
			 }
			 strCubeList = strCubeList + mCubeList[i];
		}
	  }
	  return strCubeList;
  }
  
  // ------------------------------------------------------------
  // Protected methods
  // ------------------------------------------------------------
  /*
   * This method should be called after the data source has been successfully connected. It sets all
   * the client state that reflects the connected data source.
   * 
   * @throws Exception
   */
  protected void setClientConnectInfo() throws Exception
  {
    // Set the connect info on the client
    mDispatcher.sendClientCommand( "document.all.dataSourceName.innerHTML=\"" + toInnerHtmlLiteral( mDataBlox.getDataSourceName() ) + "\"" );
    mDispatcher.sendClientCommand( "document.all.dataSourceType.innerHTML=\"" + toInnerHtmlLiteral( mDataBlox.getMetaData().getDatabaseProductName() ) + "\"" );
    mDispatcher.sendClientCommand( "document.all.dataSourceUserName.innerHTML=\"" + toInnerHtmlLiteral( mDataBlox.getUserName() ) + "\"" );
    mDispatcher.sendClientCommand( "document.all.schemaName.innerHTML=\"" + toInnerHtmlLiteral( mDataBlox.getSchema() ) + "\"" );
    mDispatcher.sendClientCommand( "document.all.catalogName.innerHTML=\"" + toInnerHtmlLiteral( mDataBlox.getCatalog() ) + "\"" );
    setStatusOnClient( true, mAppContext.getString( "CLIENT_MESSAGE_CONNECTED" ) );
    // The cube list goes inside a single-quoted argument of setCubeList(), so it is escaped for a
    // script literal. For example, O'Brien is sent as O\'Brien.
    String formattedCubeList = toScriptLiteral( getCubeListAsString() );
    mDispatcher.sendClientCommand( "setCubeList('" + formattedCubeList + "')" );

    // Auto-update is greyed out for relational sources, and changed() pushes the new model state
    // to the client. isRelational() is false when not connected, so the box is then left enabled.
    BloxModel bm = mAutoUpdateQuery.getBloxModel();
    bm.setDisabled( isRelational() );
    bm.changed();
  }
  // - End of setClientConnectInfo

  /*
   * Encodes plain text as HTML and then for use inside a double-quoted script string literal.
   */
  private static String toInnerHtmlLiteral( String value )
  {
    // String.valueOf turns a null value into the four characters "null", so a missing name shows
    // as that text rather than failing. Each character is first made safe as HTML and then as
    // content of a double-quoted script literal. For example, a"b becomes a&quot;b, and a
    // backslash is doubled so the script literal yields one backslash again.
    String text = String.valueOf( value );
    StringBuilder sb = new StringBuilder( text.length() );
    for( int i = 0; i < text.length(); i++ )
    {
      char c = text.charAt( i );
      switch( c )
      {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" ); break;
        case '\\': sb.append( "\\\\" ); break;
        default:
          if( c < 0x20 || c == 0x2028 || c == 0x2029 )
          {
            sb.append( String.format( "\\u%04x", (int) c ) );
          }
          else
          {
            sb.append( c );
          }
      }
    }
    return sb.toString();
  }

  /*
   * Encodes plain text for use inside a single-quoted script string literal.
   */
  private static String toScriptLiteral( String text )
  {
    // A backslash or single quote gets a backslash before it. Line breaks, other control
    // characters and the markup characters <, > and & are sent as unicode escapes, so the text
    // can end neither the literal nor the script.
    StringBuilder sb = new StringBuilder( text.length() );
    for( int i = 0; i < text.length(); i++ )
    {
      char c = text.charAt( i );
      if( c == '\\' || c == '\'' )
      {
        sb.append( '\\' ).append( c );
      }
      else if( c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029 )
      {
        sb.append( String.format( "\\u%04x", (int) c ) );
      }
      else
      {
        sb.append( c );
      }
    }
    return sb.toString();
  }

  // ------------------------------------------------------------
  // Public methods
  // ------------------------------------------------------------
  /**
   * Connects to the specified data source on the server.
   * 
   * @return True if connection succeeds; otherwise, false.
   * @throws Exception
   */
  public boolean connect() throws Exception
  {
    boolean success = true;
    // Disconnect first if already connected
    try
    {
      // The old connection is dropped before the new data source name is set, so the DataBlox
      // never holds a name that does not match its live connection.
      if( mDataBlox.isConnected() )
      {
        mDataBlox.disconnect( true );
      }
      // Now connect to the newly selected data source
      mDataBlox.setDataSourceName( mDataSource.getFormValue() );
      // User name and password are only overwritten when the user edited them. Otherwise the
      // DataBlox keeps the credentials it already had.
      if( isUserChanged() )
      {
        mDataBlox.setUserName( mUserEdit.getFormValue() );
        mDataBlox.setPassword( mPasswordEdit.getFormValue() );
      }
      // Reset the flag
      setUserChanged( false );

      // Catalog and schema are always taken from the form, even when empty, unlike the
      // credentials.
      mDataBlox.setCatalog( mCatalogEdit.getFormValue() );
      mDataBlox.setSchema( mSchemaEdit.getFormValue() );
      mDataBlox.connect( false );

      // Update the client connect info
      setCubeList();
      setClientConnectInfo();

      // Put the default query text in the query text area
      setQueryText( getDefaultQuery(), false );

      // Execute the query
      if( mExecuteDefaultQuery.isChecked() )
      {
        executeQuery();
      }
    }

    catch( DataBloxCannotConnectException ex )
    {
      success = false;
      String msg = mAppContext.getString( "EXCEPTION_CANNOT_CONNECT", ex.getCause().getMessage() );
      System.out.println( msg );
      mQueryText.setFormValues( new String[] { "" } ); // clear out the query text area
      mQueryText.changed();

      // Set the connect status status on the client
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );

      // Display an error message dialog
      MessageBox.message( mDispatcher, mAppContext.getString( "STATUS_DIALOG_TITLE_CONNECTION" ), msg );
    }
    catch( ServerBloxException ex )
    {
      success = false;
      String msg = ex.getCause().getMessage();
      System.out.println( msg );
      mQueryText.setFormValues( new String[] { "" } ); // clear out the query text area
      mQueryText.changed();

      // Set the connect status status on the client
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );

      // Display an error message dialog
      MessageBox.message( mDispatcher, mAppContext.getString( "STATUS_DIALOG_TITLE_CONNECTION" ), msg );
    }
    catch( Throwable ex )
    {
      success = false;
      String msg = ex.getMessage();
      System.out.println( msg );
      mQueryText.setFormValues( new String[] { "" } ); // clear out the query text area
      mQueryText.changed();

      // Set the connect status status on the client
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );

      // Display an error message dialog
      MessageBox.message( mDispatcher, mAppContext.getString( "STATUS_DIALOG_TITLE_CONNECTION" ), msg );
    }

    return success;
  }

  // - End of connect method

  /**
   * Execute the query.
   * 
   * If an error occurs when executing the query, the ResultSet is cleared and the error dialog is displayed.
   * 
   * @return True if successful; otherwise, false.
   */
  public boolean executeQuery()
  {
    boolean success = true;
    try
    {
      if( ! mDataBlox.isConnected() )
      {
        System.out.println( mAppContext.getString( "EXCEPTION_CANNOT_EXECUTE_QUERY_NOT_CONNECTED" ) );
        setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );
        mDispatcher.sendClientCommand( "alert('" + mAppContext.getString( "NOT_CONNECTED_MESSAGE" ) + "')" );
        success = false;
      }
      else
      {
        // Clear out any existing result sets
        mDataBlox.clearResultSet();

        // Set the new query text
        mDataBlox.setQuery( mQueryText.getFormValue() );

        // Update the result set
        mDataBlox.updateResultSet();
        setStatusOnClient( true, mAppContext.getString( "CLIENT_MESSAGE_QUERY_SUCCEEDED" ) );
      }
    }
    catch( DataException ex )
    {
      // The clear is guarded separately so that a failure while clearing is only logged and the
      // original error still reaches the dialog.
      try
      {
        mDataBlox.clearResultSet();
      }
      catch( ServerBloxException se )
      {
        String msg = mAppContext.getString( "EXCEPTION_SERVER_EXCEPTION", se.getCause().getMessage() );
        System.out.println( msg );
      }
      // For DataException and ServerBloxException the dialog is built from the wrapped cause, and
      // from a DataException itself when it wraps none. For any other Throwable it is built from
      // the exception itself.
      sendExceptionToDialog( "EXCEPTION_DATA_EXCEPTION", ex.getCause() != null ? ex.getCause() : ex );
      success = false;
    }
    catch( ServerBloxException ex )
    {
      try
      {
        mDataBlox.clearResultSet();
      }
      catch( ServerBloxException se )
      {
        String msg = mAppContext.getString( "EXCEPTION_SERVER_EXCEPTION", se.getCause().getMessage() );
        System.out.println( msg );
      }
      sendExceptionToDialog( "EXCEPTION_SERVER_EXCEPTION", ex.getCause() );
      success = false;
    }
    catch( Throwable ex )
    {
      try
      {
        mDataBlox.clearResultSet();
      }
      catch( ServerBloxException se )
      {
        String msg = mAppContext.getString( "EXCEPTION_SERVER_EXCEPTION", se.getCause().getMessage() );
        System.out.println( msg );
      }
      sendExceptionToDialog( "EXCEPTION_SERVER_EXCEPTION", ex );
      success = false;
    }
    return success;
  }

  // - End of executeQuery method

  // ------------------------------------------------------------
  // Private methods
  // ------------------------------------------------------------
  /**
   * Builds the cube list, if applicable.
   * 
   * The data source must have been successfully connected to. 
   */
  private void setCubeList(){

	try{
      
	// Only multidimensional data source types have a cube list
	String databaseProductName = mDataBlox.getMetaData().getDatabaseProductName();
	// Only these multidimensional product names have cubes. MSAS, SSAS, Zalnenex cube and SAP BW
	// are matched ignoring case, while Cubing Services is found as a case-sensitive substring.
	if ( ( DS_MSAS.equalsIgnoreCase( databaseProductName ) ) ||
			( DS_SSAS.equalsIgnoreCase( databaseProductName ) ) || 
			( DS_ALPHABLOXCUBE.equalsIgnoreCase( databaseProductName ) ) ||
			( databaseProductName.indexOf( DS_IBMCUBINGSERVICES ) >= 0) ||
			( DS_SAP_BW.equalsIgnoreCase( databaseProductName ) ) ) {
	
			// The cast to MDBMetaData relies on the product check above. Errors are caught below
			// and only logged, so connect() goes on.
			MDBMetaData mdbmd = (MDBMetaData)mDataBlox.getMetaData();
			mCubeList = new String[ mdbmd.getCubes().length ];
			for (int i = 0; i < mdbmd.getCubes().length; i++) {
					mCubeList[i] = mdbmd.getCube(i).getName();
			}
	  }
	  else
	  {
		 mCubeList = null;
	  }
	}
	catch(Exception e){
		// A failure here is not reported to the client. The list is dropped, so getDefaultQuery()
		// then falls back on its empty-list branches.
		mCubeList = null;
		System.out.println( mAppContext.getString( "EXCEPTION_ERROR_BUILDING_CUBE_LIST", e.getMessage() ) );
	}
   }
  
  /**
   * Refreshes the components on the client.
   * 
   * @throws Exception
   */
  public void refreshClientComponents() throws Exception
  {
    // Used to repaint client state. When disconnected only the status is reset, and the connect
    // details on the client are left as they were.
    if( mDataBlox.isConnected() )
    {
      setClientConnectInfo();
    }
    else
    {
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );
    }

  }

  /**
   * Sets the informational status indicating whether the connection succeeded and corresponding message.
   * @param value True indicates connection status; otherwise, false.
   * @param message The message explaining the status of the connection.
   */
  private void setStatusOnClient( boolean value, String message )
  {
    if( value )
    {
      // The status flag is sent as the string 'true' or 'false', not as a script boolean.
      mDispatcher.sendClientCommand( "setStatus('true', '" + message + "')" );
    }
    else
    {
      mDispatcher.sendClientCommand( "setStatus('false', '" + message + "')" );
    }
  }

  /**
   * Determines whether the data source is relational or multidimensional.
   * 
   * @throws Exception
   * @return True if data source is relational; otherwise, false.
   */
  public boolean isRelational() throws Exception
  {
    boolean isRelationalResult = false;
    if( mDataBlox.isConnected() )
    {
      // Returns false when not connected, without asking the AdminBlox. Otherwise the answer comes
      // from the stored data source definition's adapter type.
      DataSource ds = mAdminBlox.getDataSource( mDataBlox.getDataSourceName() );
      isRelationalResult = ds.getAdapterType() == 1;
    }
    return isRelationalResult;
  }

  /**
   * Determines whether the query should be executed when it gets modified.
   * 
   * @throws Exception
   * @return Whether connected and the auto-update check box is checked.
   */
  public boolean isAutoUpdateEnabled() throws Exception
  {
    boolean isAutoUpdateEnabled = false;
    // Both conditions must hold. A checked box alone does not enable auto-update while
    // disconnected.
    if( mDataBlox.isConnected() && mAutoUpdateQuery.isChecked() )
    {
  		isAutoUpdateEnabled = true;
    }
    return isAutoUpdateEnabled;	
  }  
  
  
  /**
   * Gets the appropriate default query for the specified data source.
   * 
   * @throws Exception
   * @return The default query in String format; empty if not applicable; null if not connected.
   */
  public String getDefaultQuery() throws Exception
  {
    String defaultQuery = null;

    // Returns null here, which callers pass on to setQueryText().
    if( ! mDataBlox.isConnected() )
    {
      System.out.println( mAppContext.getString( "EXCEPTION_CANNOT_SET_QUERY_NOT_CONNECTED" ) );
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );
    }
    else
    {
      String databaseProductName = mDataBlox.getMetaData().getDatabaseProductName();

      // The order of these tests matters. Substring and prefix tests further down could match
      // names meant for an earlier branch.
      if( DS_SQLSERVER.equalsIgnoreCase( databaseProductName ) )
      {
        defaultQuery = mAppContext.getString( "SQLSERVER_DEFAULT_QUERY" );
      }
      else if( DS_ORACLE.equalsIgnoreCase( databaseProductName ) )
      {
        defaultQuery = mAppContext.getString( "ORACLE_DEFAULT_QUERY" );
      }
      else if( databaseProductName.indexOf( DS_INFORMIX ) != -1 )
      {
        defaultQuery = mAppContext.getString( "INFORMIX_DEFAULT_QUERY" );
      }
      else if( databaseProductName.indexOf( DS_DERBY ) != -1 )
      {
        defaultQuery = mAppContext.getString( "DERBY_DEFAULT_QUERY" );
      }
      else if ( databaseProductName.indexOf( DS_DB2_AS400 ) != -1 )
      {
    	defaultQuery = mAppContext.getString( "DB2_AS400_DEFAULT_QUERY" );
      }
      else if ( ( databaseProductName.equals( DS_DB2_ZOS ) ) )
      {
        defaultQuery = mAppContext.getString( "DB2_ZOS_DEFAULT_QUERY" );
      }
      else if ( ( DS_DB2_TYPE3.equalsIgnoreCase( databaseProductName ) ) ||
              ( DS_DB2_TYPE4.equalsIgnoreCase( databaseProductName ) ) )
      {
        defaultQuery = mAppContext.getString( "DB2_DEFAULT_QUERY" );
      }
      else if ( ( DS_MSAS.equalsIgnoreCase( databaseProductName ) ) ||
              ( DS_SSAS.equalsIgnoreCase( databaseProductName ) ) )
      {
        // With no cubes, MSAS/SSAS get an empty query, while the other cube sources below still
        // fill the template with the placeholder "<cubeName>".
        if( mCubeList != null && mCubeList.length > 0 )
        {
          defaultQuery = mAppContext.getString( "MSAS_DEFAULT_QUERY", mCubeList[0] );
        }
        else
        {
          defaultQuery = "";
          System.out.println( mAppContext.getString( "WARNING_EMPTY_CUBELIST" ) );
        }
      }
      else if ( DS_ALPHABLOXCUBE.equalsIgnoreCase( databaseProductName ) )
      {

        if( mCubeList != null && mCubeList.length > 0 )
        {
          defaultQuery = mAppContext.getString( "ALPHABLOXCUBE_DEFAULT_QUERY", mCubeList[0] );
        }
        else
        {
          defaultQuery = mAppContext.getString( "ALPHABLOXCUBE_DEFAULT_QUERY", "<cubeName>" );
        }
      }
	  else if ( databaseProductName.indexOf( DS_IBMCUBINGSERVICES ) >= 0 )
	  {
	  
		if( mCubeList != null && mCubeList.length > 0 )
		{
			defaultQuery = mAppContext.getString( "IBMCUBINGSERVICES_DEFAULT_QUERY", mCubeList[0] );
		}
		else
		{
			defaultQuery = mAppContext.getString( "IBMCUBINGSERVICES_DEFAULT_QUERY", "<cubeName>" );
		}
	  }
      else if ( DS_HYPERION.equalsIgnoreCase( databaseProductName ) ||
              DS_DB2FOROLAP.equalsIgnoreCase( databaseProductName ) ||
              databaseProductName.startsWith( DS_DB2FOROLAP ) ||
              databaseProductName.startsWith( DS_DB2FOROLAP_DS ) )
      // The product name may carry a suffix, hence the prefix match.
      {
        defaultQuery = mAppContext.getString( "HYPERION_DEFAULT_QUERY" );
      }
      else if ( DS_SAP_BW.equalsIgnoreCase( databaseProductName ) )
      {
        if( mCubeList != null && mCubeList.length > 0 )
        {
          defaultQuery = mAppContext.getString( "SAP_BW_DEFAULT_QUERY", mCubeList[0] );
        }
        else
        {
          defaultQuery = mAppContext.getString( "SAP_BW_DEFAULT_QUERY", "<cubeName>" );
        }
      }
      else
      {
        defaultQuery = "";
        System.out.println( mAppContext.getString( "WARNING_UNRECOGNIZED_DATASOURCE", databaseProductName ) );
      }
    }
    return defaultQuery;
  }

  /**
   * Sets the specified query text of the query text area on the client.
   * 
   * @param text The query text.
   * @param generateQuery If true, the query generated by the DataBlox is used instead of the given text.
   * @throws Exception
   */
  public void setQueryText( String text, boolean generateQuery ) throws Exception
  {
    // When not connected the text area is left unchanged and the user gets an alert.
    if( ! mDataBlox.isConnected() )
    {
      System.out.println( mAppContext.getString( "EXCEPTION_CANNOT_SET_QUERY_NOT_CONNECTED" ) );
      setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_NOT_CONNECTED" ) );
      mDispatcher.sendClientCommand( "alert('" + mAppContext.getString( "NOT_CONNECTED_MESSAGE" ) + "')" );
    }
    else
    {
      String[] textArray;

      // When generateQuery is true the text argument is ignored and the DataBlox's current query
      // is used.
      if( generateQuery )
      {
        textArray = new String[1];
        textArray[0] = mDataBlox.generateQuery();
      }
      else
      {
        textArray = new String[1];
        textArray[0] = text;
      }

      // Set the text
      mQueryText.setFormValues( textArray );
      // changed() is needed for the new value to reach the client.
      mQueryText.changed();
    }
  }

  /**
   * Sets the query text area size on the client.
   * 
   * @param rows The number of rows to display.
   * @param cols The number of cols to display.
   * @throws Exception
   */
  public void setQueryTextSize( int rows, int cols ) throws Exception
  {
    // Values are passed through unchecked, and changed() sends the new size to the client.
    mQueryText.setLines( rows );
    mQueryText.setCharactersPerLine( cols );
    mQueryText.changed();
  }

  // ------------------------------------------------------------
  // Private methods
  // ------------------------------------------------------------

  /*
   * This method should be called when exceptions are generated during query execution.
   * The specified message is displayed in the exception dialog.
   */
  private void sendExceptionToDialog( String msgKey, Throwable ex )
  {
    // Get the exception message
    Throwable cause = ex.getCause();
    String causeMsg = null;
    String msg = "";
    Locale [] locales = { mAppContext.getPreferredLocale() };
    // ILocalizedException messages are resolved in the user's preferred locale, and other
    // exceptions use their own localized message.
    if ( ex instanceof ILocalizedException )
    {
      msg = ((ILocalizedException) ex).getLocalizedMessage( locales );
    }
    else
    {
      msg = ex.getLocalizedMessage();
    }

    if( cause != null )
    {
      if( cause instanceof ILocalizedException )
      {
        causeMsg = ((ILocalizedException) cause).getLocalizedMessage( locales );
      }
      else
      {
        causeMsg = cause.getLocalizedMessage();
      }
      // The cause is appended only when it adds something. For example, message "Bad query" with
      // cause "Bad query" shows just "Bad query ". A different cause is wrapped with
      // EXCEPTION_CAUSED_BY.
      if( causeMsg != null && ! causeMsg.equals( msg ) )
      {
        causeMsg = mAppContext.getString( "EXCEPTION_CAUSED_BY", causeMsg );
      }
      else
      {
        causeMsg = "";
      }
    }
    else
    {
      causeMsg = "";
    }
    // The message and cause text are joined with one space and fed to the msgKey template.
    String displayMsg = mAppContext.getString( msgKey, msg + " " + causeMsg );

    // Send the error message
    new Message( 6, "VelneZa", ex ).send();

    // Set the query status on the client
    setStatusOnClient( false, mAppContext.getString( "CLIENT_MESSAGE_QUERY_FAILED" ) );

    // Display the error message
    MessageBox.message( mDispatcher, mAppContext.getString( "STATUS_DIALOG_TITLE_QUERY_FAILED" ), displayMsg );
  }
  // - end of sendExceptionToDialog method

}
