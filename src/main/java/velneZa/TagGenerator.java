/*
 * Builds the tag markup that would reproduce the current presentation of a PresentBlox, and offers
 * it through a menu item that shows the text in a dialog. The constructor sets up a second,
 * freshly initialised PresentBlox that holds default values, fills the set of ignored parameters,
 * and registers the menu item with a click handler. On click, generateTag uses reflection to call
 * each no-argument getter that matches a tag class field, on both the default and the live blox,
 * for the present blox and each of its six nested blox. It writes an attribute only where the
 * value differs from the default, except for dataSourceName and query. For the grid it also writes
 * nested cell alert, editor, format and link tags, parsed from their encoded strings by decode.
 */
package velneZa;

import com.zalnenex.blox.BloxContext;
import com.zalnenex.blox.BloxContextFactory;
import com.zalnenex.blox.ChartBloxUnavailableException;
import com.zalnenex.blox.DataLayoutBloxUnavailableException;
import com.zalnenex.blox.GridBlox;
import com.zalnenex.blox.GridBloxUnavailableException;
import com.zalnenex.blox.InvalidParameterException;
import com.zalnenex.blox.PageBloxUnavailableException;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.ServerBloxMissingResourceException;
import com.zalnenex.blox.ToolbarBloxUnavailableException;
import com.zalnenex.blox.data.mdb.Dimension;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.Button;
import com.zalnenex.blox.uimodel.core.ComponentContainer;
import com.zalnenex.blox.uimodel.core.Dialog;
import com.zalnenex.blox.uimodel.core.DialogController;
import com.zalnenex.blox.uimodel.core.Edit;
import com.zalnenex.blox.uimodel.core.HorizontalLayout;
import com.zalnenex.blox.uimodel.core.Menu;
import com.zalnenex.blox.uimodel.core.MenuItem;
import com.zalnenex.blox.uimodel.core.Menubar;
import com.zalnenex.blox.uimodel.core.ModelException;
import com.zalnenex.blox.uimodel.core.Spacer;
import com.zalnenex.blox.uimodel.core.VerticalLayout;
import com.zalnenex.blox.uimodel.core.event.ClickEvent;
import com.zalnenex.blox.uimodel.core.event.IEventHandler;
import com.zalnenex.blox.uimodel.core.event.ModelEvent;
import com.zalnenex.util.PropertyMap;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * Generates the TagLibrary equivalent of the current BloxMode presentation
 */
 public  class TagGenerator {

	//PresentBlox cell Link index Tags
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_FOREGROUND = "foreground";
	private static final String TAG_BACKGROUND = "background";
	private static final String TAG_CONDITION = "condition";
	private static final String TAG_VALUE = "value";
	private static final String TAG_VALUE2 = "value2";
	private static final String TAG_LINK = "link";
	private static final String TAG_ALIGN = "align";
	private static final String TAG_VALIGN = "valign";
	private static final String TAG_FORMAT = "format";
	private static final String TAG_SCOPE = "scope";
	private static final String TAG_FONT = "font";
	private static final String TAG_APPLY = "apply";
	private static final String TAG_IMAGE_ALIGN = "image_align";
	private static final String TAG_IMAGE = "image";
	private static final String TAG_GROUP = "group";

	/**
	 * Token list given to decode, and also the attribute order in the nested cell tags. Because
	 * "image" comes before "image_align" and "value" before "value2", decode must tell the shorter
	 * token apart when it is a prefix of a longer one.
	 */
	private String[] tags = {
			TAG_DESCRIPTION,
			TAG_FOREGROUND,
			TAG_BACKGROUND,
			TAG_CONDITION,
			TAG_VALUE,
			TAG_VALUE2,
			TAG_LINK,
			TAG_ALIGN,
			TAG_VALIGN,
			TAG_FORMAT,
			TAG_SCOPE,
			TAG_FONT,
			TAG_APPLY,
			TAG_IMAGE,
			TAG_IMAGE_ALIGN,
			TAG_GROUP
	};

    /**
     * Freshly initialised blox whose getter results serve as the defaults that each live value is
     * compared against.
     */
    private PresentBlox basePresentBlox;
    private PresentBlox presentBlox;
    private HttpServletRequest request;
    private HttpServletResponse response;
	private AppContext mAppContext;
	/**
	 * One dialog per generator, reused on every click and cleared before it is filled again.
	 */
	private Dialog dialog = new Dialog();
	private PresentBloxModel model;

    /**
     * Holds plain parameter names, which are ignored for every blox, or "BloxName/param" entries,
     * which are ignored for one blox only.
     */
    private HashSet ignoreParameters = new HashSet();
    private static String indent="    ";

   /**
    * Each index matches the same index in baseObjects and presentObjects inside generateTag. Index
    * 0 is the outer present tag, and each name is also used to build the tag and blox class names.
    */
   private static String[] bloxNames = {"Present", "Grid", "Chart", "Page", "Data", "Toolbar" , "DataLayout"};

   public TagGenerator(PresentBlox presentBlox, AppContext inAppContext, HttpServletRequest request,
         HttpServletResponse response) throws InvalidParameterException, ServerBloxException, ModelException{

      this.presentBlox = presentBlox;
      this.request= request;
      this.response = response;
      this.mAppContext = inAppContext;

      // init must run before generateTag is called, because it creates basePresentBlox and adds
      // the menu.
      init();
   }

   private void init() throws InvalidParameterException, ServerBloxException, ModelException {

      basePresentBlox = new PresentBlox();

      BloxContext bloxContext = BloxContextFactory.getBloxContext(request, response);
      // Initialize base presentBlox for comparisons
      basePresentBlox.init (bloxContext, "basePresentBlox");
      // Connection and visibility settings are left out of the generated attributes, even when
      // they differ from the defaults.
      ignoreParameters.add("schema");
      ignoreParameters.add("catalog");
      ignoreParameters.add("userName");
      ignoreParameters.add("password");
      ignoreParameters.add("connectOnStartup");
      ignoreParameters.add ("Data/visible");
      ignoreParameters.add ("Present/visible");
      ignoreParameters.add("border");

      // add Generate Default Tag support
      model  = presentBlox.getPresentBloxModel();
       addMenu();
   }

   private void addMenu() throws ModelException {
       // Add Menu support
       Menubar mainMenu = model.getMainMenu();
       // An existing actionMenu is reused. Otherwise a new one is placed right after toolsMenu,
       // and if there is no toolsMenu the new menu is never inserted into the menubar.
       Menu actionMenu =  (Menu)mainMenu.findInContainer("actionMenu");

       //add the menu bar
       if ( actionMenu == null ){
           actionMenu= new Menu("actionMenu", mAppContext.getString("TAGGEN_MENU_HEADER"));
           for ( int i = 0; i < mainMenu.size(); i ++ ){
               if (mainMenu.get(i).getName().equals("toolsMenu")){
                   mainMenu.insert(i+1, actionMenu);
                   break;
               }
           }
       }
       MenuItem generateDefaultTag = new  MenuItem("actionGeneratePresentBloxTag", mAppContext.getString("TAGGEN_MENU_LABEL") );
       actionMenu.add(generateDefaultTag);

       // add the default tag generation button
       model.getController().addEventHandler(new IEventHandler () {

           public boolean handleClickEvent (ClickEvent event) throws Exception {

               if ( event != null && event.getComponent() != null ){
                   String eventName = event.getComponent().getName();
                   if ( "actionGeneratePresentBloxTag".equals(eventName)){

                       // generate the tag
                       String tagString= generateTag();

                       // now display the String

                       // set dialog properties - width, height, title, etc.
                       dialog.setWidth(620);
                       dialog.setHeight(500);
                       dialog.setModal(false);
                       dialog.setTitle(mAppContext.getString("TAGGEN_TEXTLABEL_TITLE"));
                       // Removes the contents left by an earlier click before the new ones are
                       // added.
                       dialog.clear();

                       // create and add the container
                       ComponentContainer dialogContainer = new ComponentContainer();
                       VerticalLayout vLayout = new VerticalLayout();
                       dialogContainer.setLayout(vLayout);
                       dialogContainer.setAlignment(2);

                       // create and add a container for the button(s)
                       ComponentContainer buttonContainer   = new ComponentContainer ();
                       buttonContainer.setLayout(new HorizontalLayout ());
                       buttonContainer.setAlignment(2);

                       // create the close button
                       Button button;
                       button = new Button("dialogClose", mAppContext.getString("TAGGEN_BUTTON_CLOSE"));
                       button.setThemeClass("csCmpBg csThmClr csCmpBrdr csBtn csDfltBtnWdth");
                       buttonContainer.add(button);
                       dialogContainer.add(buttonContainer);
                       dialogContainer.add (new Spacer());

                       // create the edit dialog
                       Edit editDialog = new Edit ("bloxTagEdit");
                       // Holds the whole generated tag and is marked selected.
                       editDialog.setLines(500);
                       editDialog.setHeight(400);
                       editDialog.setWidth(600);
                       editDialog.setValue(tagString);
                       editDialog.setSelected(true);

                       dialogContainer.add(editDialog);

                       dialog.add(dialogContainer);

                       // create the controller (we will use the default dispatcher of the root model)
                       DialogController dc = new  DialogController (dialog) {
                        	  // Closes the dialog and returns false.
                        	  public boolean actionDialogClose(ModelEvent event) {
                               dialog.close();

                               return false;
                           }
                       };

                       dialog.setController(dc);

                       // Shown through the root model's dispatcher. True is then returned for this
                       // click, while every other click returns false.
                       model.getDispatcher().showDialog(dialog);
                       return true;
                   }
               }
               return false;
           }
       });
   }

	/**
	 * generates a String with the tag corresponding to the current
	 * BloxMode presentation
	 */
	 @SuppressWarnings("unchecked")
	 public String generateTag () throws ClassNotFoundException, GridBloxUnavailableException, ServerBloxMissingResourceException, ToolbarBloxUnavailableException, PageBloxUnavailableException, ChartBloxUnavailableException, DataLayoutBloxUnavailableException, ServerBloxException{
        StringBuffer tempBuffer = new StringBuffer ();

        // Index i here pairs with bloxNames[i], for example 1 is the grid and 4 is the data blox,
        // so the same getter is called on matching objects.
        Object[] baseObjects =  {basePresentBlox, basePresentBlox.getGridBlox(), basePresentBlox.getChartBlox(),
            basePresentBlox.getPageBlox(), basePresentBlox.getDataBlox(), basePresentBlox.getToolbarBlox(),basePresentBlox.getDataLayoutBlox()};

      Object[] presentObjects =  {presentBlox, presentBlox.getGridBlox(), presentBlox.getChartBlox(),
            presentBlox.getPageBlox(), presentBlox.getDataBlox(), presentBlox.getToolbarBlox(), presentBlox.getDataLayoutBlox()};

      boolean genTag = true;

      // With no data source, or with an empty query, the result is only the TAGGEN_ERROR_NOQUERY
      // message and no tag is built.
      if ( presentBlox.getDataBlox().getDataSourceName() ==  null || "".equals(presentBlox.getDataBlox().getQuery()) ) {
          genTag = false;
          tempBuffer.append(mAppContext.getString("TAGGEN_ERROR_NOQUERY"));
      }

     if ( genTag ){
        Object[] noParameters = new Object[0];

        // The present tag stays open so the present blox attributes can follow. It is closed with
        // ">" once index 0 is done.
        tempBuffer.append("<blox:present");

        for (int i = 0 ; i < bloxNames.length  ; i++ ) {

              // Each class name is built from bloxNames[i], for example "Grid" gives
              // ...createTags.GridTag and com.zalnenex.blox.GridBlox. A missing class throws
              // ClassNotFoundException out of this method.
              Class tagClass = Class.forName("com.zalnenex.server.tags.simple.createTags." + bloxNames[i] + "Tag");
              Class bloxClass = Class.forName("com.zalnenex.blox." + bloxNames[i] + "Blox");

              // get the fields of this tag
              Field[] fields = tagClass.getDeclaredFields();

              // get the getMethods of this Blox
              Method[] methods = bloxClass.getMethods();

          if (i >0){
              // Each nested tag name is the blox name with its first letter in lower case, for
              // example "DataLayout" gives "<blox:dataLayout".
              tempBuffer.append(indent).append("<blox:").append(Character.toLowerCase(bloxNames[i].charAt(0))).append(bloxNames[i].substring(1));
          }
          for ( int j=0;j<fields.length; j++){
            Field field = fields[j];

              // check for either get or is
              String getMethodName = "get" + field.getName();
              // The getter is matched ignoring case, so a field named bloxName matches getBloxName
              // or isBloxName.
              String isMethodName = "is"+field.getName();

              for(int k=0; k<methods.length; k++){
                  // check for either isMethod or getMethod
                  if(!methods[k].getName().equalsIgnoreCase( getMethodName )&&!methods[k].getName().equalsIgnoreCase( isMethodName )) {
                      continue;
                  }
                  // check to make sure this method does not require parameters
                  if ( methods[k].getParameterTypes().length > 0 ) {
                      continue;
                  }

                  // default empty values ( in case the method invocation bombs on the blox )
                  Object baseValue = null;
                  Object presentValue = null;
                  String baseField =null;
                  String presentField =null;

                  // now try the invocation
                  try {
                      // The default is read first. If it throws, the live value is never read,
                      // stays null and the field is skipped below.
                      baseValue=methods[k].invoke(baseObjects[i], noParameters);
                      presentValue=methods[k].invoke(presentObjects[i], noParameters);

                      baseField=String.valueOf(baseValue);
                      presentField=String.valueOf(presentValue);
                  } catch (IllegalAccessException e) {
                      System.out.println("IllegalAccess:"+e.getMessage());
                  } catch (IllegalArgumentException e) {
                      System.out.println("IllegalArgument:"+e.getMessage());
                  } catch (InvocationTargetException e) {
                  }

                  // A failed call or a null return writes no attribute for this field.
                  if ( presentValue == null ) {
                      continue;
                  }

                  // the invocation was successful and there is a return value - check each return value method separately...

                  // intercept string[] values to make a single String with values separated by commas
                  if ( presentValue instanceof String[] ) {
                      // String arrays are joined with commas, so {"a","b"} becomes "a,b" and an
                      // empty array becomes "".
                      baseField ="";
                      presentField="";

                      if ( baseValue != null ){
                          String[] returnArray = (String[]) baseValue;
                          for (int x=0;x<returnArray.length;x++){
                              if ( x>0 ) {
                                  baseField = baseField+",";
                              }
                              baseField =baseField+returnArray[x];
                          }
                      }
                      String[] returnArray = (String[]) presentValue;
                      for (int x=0;x<returnArray.length;x++){
                          if ( x>0 ) {
                              presentField = presentField+",";
                          }
                          presentField =presentField+returnArray[x];
                      }
                  }else if ( presentValue instanceof Dimension[] ) {
                      // Dimension arrays become a comma-separated list of unique names. Each live
                      // element has its own catch, so one failing dimension does not stop the
                      // others.
                      baseField ="";
                      presentField="";
                      if ( baseValue != null ){
                       try {
                          Dimension[] returnArray = (Dimension[]) baseValue;
                          for (int x=0;x<returnArray.length;x++){
                              Dimension mdDimension=returnArray[x];
                              if ( x>0 ) {
                                  baseField = baseField+",";
                              }
                              baseField =baseField+mdDimension.getUniqueName();
                          }
                       } catch (Exception e) {
                		  System.out.println("Exception:"+e.getMessage());
                       }
                      }

                      Dimension[] returnArray = (Dimension[]) presentValue;
                      for (int x=0;x<returnArray.length;x++){
                       try {
                          Dimension mdDimension=returnArray[x];
                          if ( x>0 ) {
                              presentField = presentField+",";
                          }
                          presentField =presentField+mdDimension.getUniqueName();
                       } catch (Exception e) {
                		  System.out.println("Exception1:"+e.getMessage());
                       }
                      }
                  }else if (presentValue instanceof Rectangle){
                       try{
                           Rectangle rectangleObject = (Rectangle)presentValue;
                           // Written from the double getters, so new Rectangle(1,2,3,4) gives
                           // "1.0,2.0,3.0,4.0".
                           presentField = rectangleObject.getX() + "," + rectangleObject.getY()+ "," + rectangleObject.getWidth() +"," + rectangleObject.getHeight();
                           // The default is written the same way, so an unchanged rectangle compares equal.
                           if (baseValue instanceof Rectangle) {
                               Rectangle baseRectangle = (Rectangle)baseValue;
                               baseField = baseRectangle.getX() + "," + baseRectangle.getY()+ "," + baseRectangle.getWidth() +"," + baseRectangle.getHeight();
                           }

                       }catch (Exception e){
                          System.out.println("Exception2:"+e.getMessage());
                      }
                  }

                  // An attribute is written when the live text differs from the default, and
                  // always for dataSourceName and query. It is dropped when the text is "null",
                  // which is what String.valueOf gives for a null value.
                  if (  (!presentField.equals(baseField)  || field.getName().equalsIgnoreCase("dataSourceName")
                          || field.getName().equalsIgnoreCase("query")) &&!presentField.equalsIgnoreCase("null")) {
                      try {
                          // the blox name becomes the id of the present tag
                          if ( field.getName().equalsIgnoreCase("bloxName") ){
                              if ( i==0) {
                                  tempBuffer.append("\n").append(indent);
                                  tempBuffer.append("id=\"").append(presentField).append("\"");
                              }
                          } else if ( field.getName().equalsIgnoreCase("query") && presentBlox.getDataBlox().generateQuery() != null ) {
                              tempBuffer.append("\n").append(indent).append(indent);
                              tempBuffer.append("query=\"").append(replace(presentBlox.getDataBlox().generateQuery(),"\"","\\\"")).append("\"");
                          } else if ( !ignoreParameter(bloxNames[i], field.getName()) ) {
                              tempBuffer.append("\n").append(indent);
                              if (i>0){
                                  // indent for non present blox parameters
                                  tempBuffer.append(indent);
                              }
                              // Double quotes are escaped with a backslash, so a value a"b is
                              // written as "a\"b".
                              tempBuffer.append(field.getName()).append("=\"").append(replace(presentField,"\"","\\\"")).append("\"");
                          }
                      } catch (ServerBloxException e){
                          // Printed and passed on, so a tag without its query is never shown.
                          System.out.println("serverBloxException:"+e.getMessage());
                          throw e;
                      }
                  }

              }
          }
            // close the nested tag; the grid tag also gets its cell alert, editor, format and link tags
            if (i>0){
	     // Only the grid tag can have children. It closes with "/>" when it has none.
	     if ( bloxClass.equals (GridBlox.class)){

		      int[] cellAlerts= presentBlox.getGridBlox().listCellAlertIds();
		      int[] cellEditors = presentBlox.getGridBlox().listCellEditorIds();
		      int[] cellFormats =  presentBlox.getGridBlox().listCellFormatIds();
		      int[] cellLinks =  presentBlox.getGridBlox().listCellLinkIds();

		         // An OR of the four lengths is zero only when all of them are zero, for example
		         // 0|0|2|0 is 2, so the grid tag is opened.
		         if ((cellAlerts.length|cellEditors.length|cellFormats.length|cellLinks.length) == 0){
		            tempBuffer.append("/>\n")   ;
		         }else{
		            tempBuffer.append(">\n");
		            for (int j = 0; j < cellAlerts.length; j++){
	                    int index= cellAlerts[j];
	                    tempBuffer.append(indent).append(indent).append("<blox:cellAlert ");
	                    tempBuffer.append("index=\"").append(index).append("\" ");
	                    // The stored string is split into tag values, and each value found is
	                    // written in the order of the tags array.
	                    PropertyMap props = TagGenerator.decode(presentBlox.getGridBlox().getCellAlert(index),tags );
	                    for (int f = 0; f < tags.length; f++ ){
	                         String returnVal= (String)props.get(tags[f]);
	                         if (returnVal != null)
	                         {
	                            tempBuffer.append(tags[f]).append("=\"").append(returnVal).append("\" ");
	                         }
		            }
	                    tempBuffer.append("/>\n");
		            }
		            for (int j = 0; j < cellEditors.length; j++){
	                    int index= cellEditors[j];
	                    tempBuffer.append(indent).append(indent).append("<blox:cellEditor ");
	                    tempBuffer.append("index=\"").append(index).append("\" ");
	                    PropertyMap props = TagGenerator.decode(presentBlox.getGridBlox().getCellEditor(index),tags );
		                for (int f = 0; f < tags.length; f++ ){
		                     String returnVal= (String)props.get(tags[f]);
		                     if (returnVal != null){
		                        tempBuffer.append(tags[f]).append("=\"").append(returnVal).append("\" ");
		                     }
		                }
	                    tempBuffer.append("/>\n");
	                 }
		            for (int j = 0; j < cellFormats.length; j++){
	                    int index= cellFormats[j];
	                    tempBuffer.append(indent).append(indent).append("<blox:cellFormat ");
	                    tempBuffer.append("index=\"").append(index).append("\" ");
	                    PropertyMap props = TagGenerator.decode(presentBlox.getGridBlox().getCellFormat(index),tags );
		                for (int f = 0; f < tags.length; f++ ){
		                     // Cell formats never get a condition attribute, even when the decoded
		                     // string holds one.
		                     if (!tags[f].equals(TAG_CONDITION) ) {
		                         String returnVal= (String)props.get(tags[f]);
		                         if (returnVal != null){
		                            tempBuffer.append(tags[f]).append("=\"").append(returnVal).append("\" ");
		                        }
		                     }
		               }
	                     tempBuffer.append("/>\n");
		            }
		            for (int j = 0; j < cellLinks.length; j++){
	                    int index= cellLinks[j];
	                    tempBuffer.append(indent).append(indent).append("<blox:cellLink ");
	                    tempBuffer.append("index=\"").append(index).append("\" ");
	                    PropertyMap props = TagGenerator.decode(presentBlox.getGridBlox().getCellLink(index),tags );
		                for (int f = 0; f < tags.length; f++ ){
		                     String returnVal= (String)props.get(tags[f]);
		                         if (returnVal != null){
		                            tempBuffer.append(tags[f]).append("=\"").append(returnVal).append("\" ");
		                         }
		                }
	                    tempBuffer.append("/>\n");
		            }
        			// Closes the grid tag that was opened for its nested cell tags.
        			tempBuffer.append("</blox:grid>\n");
	         }
	         } else {
                // Every nested blox other than the grid is written as a self-closing tag.
                tempBuffer.append("/>\n");
	         }
	    }else {
                // Index 0 ends here, closing the attribute list of the opening present tag.
                tempBuffer.append(">\n");
       }
      }

      // add the calculation editor tag
  	  tempBuffer.append(indent);
  	  // The calculation editor tag is always the last child, followed by the closing present tag.
  	  tempBuffer.append("<bloxui:calculationEditor />\n");
      tempBuffer.append("</blox:present>");
}
      return tempBuffer.toString();
   }


   /**
    * check schema or catalog and schema+blox
    */
   private boolean ignoreParameter(String bloxName, String paramName) {
	   // For example, ("Data", "visible") is ignored through "Data/visible", while "schema" is
	   // ignored for every blox.
	   return (ignoreParameters.contains(paramName) ||
			   ignoreParameters.contains(bloxName + "/" + paramName));
   }

   /**
    * replaces occurences of search string with replacement string
    * @param inString input string
    * @param searchString string to match and replace
    * @param replace string to replace instances of search string
    * @return string with replaced values
    */
   private String replace(String inString,String searchString, String replace){
      StringBuffer buffer = new StringBuffer();

      int index = -1;
      // Each pass copies the text before the first match, appends the replacement, then goes on
      // with what follows, so replace("a\"b", "\"", "\\\"") gives a\"b with the quote escaped.
      while (inString.indexOf(searchString) > -1){
          index = inString.indexOf(searchString);

          buffer.append(inString.substring(0,index));
          buffer.append(replace);

          inString = inString.substring(index+searchString.length(),inString.length());
      }
      buffer.append(inString);

      return buffer.toString();
   }

 	/* ---------------------------------------------------------------------
 	 * decode returns a PropertyMap with encoded name-value pairs,
 	 * given application decoding information.
 	 * --------------------------------------------------------------------*/
 	public static PropertyMap decode(String text, String tokens[])
 	{
 		// Empty text gives null, not an empty map.
 		if (text.length() == 0)
 			return null;

 	    PropertyMap map = new PropertyMap();
 	    // For each token, offsets holds where its accepted match starts, or -1 if there is none.
 	    // lengths holds where its value starts.
 	    int offsets[] = new int[tokens.length];
 	    int lengths[] = new int[tokens.length];

 	    // Tokens are matched on a lower-case copy, but values are cut from the original text, so
 	    // their letter case is kept.
 	    String textLC = text.toLowerCase();

 	    // Look for tokens in the encoded text.
 	    for (int i = 0; i < tokens.length; i++)
 	    {
 	    	boolean found = true;
 	    	int offset = 0;
 	    	while (found)
 	    	{
 	    		offsets[i] = textLC.indexOf(tokens[i], offset);
 	    		lengths[i] = offsets[i] + tokens[i].length();
 	    		if (offsets[i] >= 0)
 	    		{
 	    			String afterText = textLC.substring(lengths[i]).trim();
 	    			char priorChar = (offsets[i] == 0) ? ' ' : textLC.charAt(offsets[i]-1);
 	    			// A match counts only if, after any whitespace, it is followed by '=' and is
 	    			// preceded by whitespace, a comma or the start of the text. In "value2=5", the
 	    			// match for "value" is followed by "2", so the search goes on from its end.
 	    			if (afterText.length() == 0)
 	    				found = false;
 	    			else
 	    				if  (afterText.charAt(0) == '=')
 	    					if (Character.isWhitespace(priorChar) || priorChar == ',')
 	    					{
 	    		               // Scan over the token to skip over whitespace and equals sign.
                                while (lengths[i] < textLC.length() && (Character.isWhitespace(textLC.charAt(lengths[i])) || (textLC.charAt(lengths[i]) == '=')))
                                   lengths[i]++;
                                    // lengths[i] now points past the token, the '=' and any
                                    // whitespace, which is where the value begins.
                                    found = false;
 	    					}
 	    						else
 	    							offset = lengths[i];
 	    				else
 	    					offset = lengths[i];
 	    		}
 	    		else
 	    		{
 	    			// -1 marks a token that is absent, so no entry is added for it.
 	    			offsets[i] = -1;
 	    			found = false;
 	    		}
 	    	}
 	    }

 	    // Assemble name-value pairs based on the order in which they were found.
 	    for (int i = 0; i < tokens.length; i++)
 	    {
 	        if (offsets[i] >= 0)
 	        {
 	            // A value runs up to the nearest later accepted token start, or to the end of the
 	            // text.
 	            int nextOffset = textLC.length();

 	            for (int j = 0; j < tokens.length; j++)
 	                if (offsets[j] > lengths[i] && offsets[j] < nextOffset)
 	                    nextOffset = offsets[j];

 	            // For example, in "foreground=red, background=blue", foreground gets "red," here
 	            // and "red" after the trailing comma is removed.
 	            String value = text.substring(lengths[i], nextOffset).trim();

 	            // Trim off trailing commas and extraneous spaces.
 	            while (value.length()>0 && value.charAt(value.length()-1) == ',')
 	            	value = value.substring(0, value.length()-1).trim();

 	            // Trim off surrounding double quotes.
 	            if (value.length() > 0 && value.charAt(0) == '"' && value.charAt(value.length()-1) == '"')
 	                value = value.substring(1, value.length()-1).trim();

 	            // Add name-value pair to the map.
 	            map.put(tokens[i], value);
 	        }
 	    }
 	    // Only tokens that were found have keys, so get returns null for the others.
 	    return map;
 	}
}
