package com.zalnenex.fts;

import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.data.mdb.Axis;
import com.zalnenex.blox.data.mdb.AxisDimension;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.data.mdb.Member;
import com.zalnenex.blox.data.mdb.TupleMember;

import velneZa.AppContext;

import java.util.ArrayList;

/**
 * Renders Essbase column tuples as an HTML table with a visibility checkbox per removable tuple.
 * It also records quoted members in dimArray for rebuilding an asymmetric column spec.
 */
public class asymColTableBean extends QueryGenerator {
  private ArrayList dimArray;
  private AppContext mAppContext;
  
  public asymColTableBean(AppContext appContext) {
    this.mAppContext = appContext;
  }
  
  public asymColTableBean(DataBlox dataBlox, AppContext appContext) throws Exception {
    super(dataBlox);
    this.mAppContext = appContext;
  }

  /**
   * Null until getColumnTable gets past the checkbox check. It holds one list per column
   * dimension: the quoted dimension name (prefixed ", " after the first), then one entry per
   * removable tuple.
   */
  public ArrayList getDimArray() {
    return this.dimArray;
  }

  // Generates an HTML table of the column tuples, or a message if there is none
  public String generateColumnTable() throws ServerBloxException {
    String tbl = "";
    if (this.isEssbase()) {
      if (!this.getDataBlox().getQuery().equals("")) {
        tbl = this.getColumnTable((MDBResultSet) this.getDataBlox().getResultSet());
      } else {
        tbl = mAppContext.getString("ASSYM_NO_COLUMNS");
      }
    } else {
      tbl = mAppContext.getString("ASSYM_DATABASE_NOT_SUPPORTED", this.getDataBaseName());
    }
    return tbl;
  }

  // Returns true if the tuple number tupleNum (1-based) may be removed from the asymmetric grid.
  // A tuple may not be removed if it has a calculated member. 
  private boolean canRemoveTuple(Axis columns, int tupleNum) throws ServerBloxException {
    // tupleNum is 1-based. An axis without dimensions counts as not removable.
    MDBMetaData dbmd = (MDBMetaData) this.getDataBlox().getMetaData();
    AxisDimension colDims[] = columns.getDimensions();
    if (colDims.length == 0) {
      return false;
    }
    for (int i = 0; i < colDims.length; i++) {
      Member member = dbmd.resolveMember(columns.getTuple(tupleNum-1).getMember(i).getUniqueName());
      // We know we have a calculated member if we can't find the corresponding unique member name.
      if (member == null) {
        return false;
      }
    }   
    return true;
  }   
  
   
  // returns the Asym columns table or, if there isn't one,
  // the "no columns" message.
  private String getColumnTable(MDBResultSet rs) throws ServerBloxException {
    Axis columns = rs.getAxis("columns");
    if (columns == null) {
      return mAppContext.getString("ASSYM_NO_COLUMNS");
    }
    AxisDimension colDims[] = columns.getDimensions();
    if (colDims.length == 0) {
      return mAppContext.getString("ASSYM_NO_COLUMNS");
    }

    StringBuffer colTable = new StringBuffer(6000);
    colTable.append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" class=\"tableColAsym\">");
    int nTuples = columns.getTupleCount();
    boolean[] canRemove = new boolean[nTuples];
    // Checkbox names count removable tuples only, from 1, so they can differ from the tuple index.
    // Example: if tuple 2 of 3 is fixed, tuples 1 and 3 are named "1" and "2".
    int j = 1;
    boolean noCheckboxes = true;
    colTable.append("<tr><td class=\"tdHideShowLabel\">Visible</td>");
    for (int i=1; i<=nTuples; ++i) {
      canRemove[i-1] = canRemoveTuple(columns, i);
      if (canRemove[i-1]) {
        noCheckboxes = false;
        colTable.append("<td class=\"tdHideShow\"><input name=\"" + j + "\" type=\"checkbox\" value=\"true\" checked></td>");
        ++j;
      }
    }
    // If there are no checkboxes, it means all the tuples have calculated members, and so there 
    // is nothing we can do. 
    if (noCheckboxes) {
      return mAppContext.getString("ASSYM_NO_COLUMNS");
    }
    // dimArray is assigned only past this point. If no tuple is removable, it keeps its previous
    // value.
    colTable.append("</tr>");
    dimArray = new ArrayList(colDims.length);
    for (int d = 0; d < colDims.length; d++) {
      colTable.append("<tr>");
      ArrayList dimValuesArray = new ArrayList();
      // dimValuesArray will be an array of the dimension name, followed by the members of the removable tuples
      String dimLit = "'" + colDims[d].getDisplayName() + "'";
      if (d > 0)
        dimLit = ", " + dimLit;
      colTable.append("<td nowrap class=\"tdDimName\">" + colDims[d].getDisplayName() + "</td>");
      dimValuesArray.add(dimLit);
      for (int t = 0; t < nTuples; t++) {
        // Only removable tuples get cells, so every row lines up with the checkbox row.
        if (canRemove[t]) {
          TupleMember member = columns.getTuple(t).getMember(d);
          if (member.getDisplayName().indexOf("Q-T-D") > -1) {
            dimLit = " " + member.getDisplayName();
          } else {
            dimLit = " '" + member.getDisplayName() + "'";
          }
          colTable.append("<td nowrap class=\"tdTuple\">" + member.getDisplayName() + "</td>");
          dimValuesArray.add(dimLit); // members are stored in dimensional order so we can generate the asym column spec
        }
      }
      dimArray.add(dimValuesArray);
      colTable.append("</tr>");
    }
    colTable.append("</table>");
    return colTable.toString();
  }
}
