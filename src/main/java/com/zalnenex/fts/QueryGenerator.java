/*
 * Builds query text from the axes of a DataBlox result set, in one of two dialects chosen in init
 * from the database product name: a bracketed report style with quoted display names, or MDX with
 * sets, crossjoins and ON ROWS/COLUMNS. The whole-query path exists only for the report style, and
 * other sources fall back to the DataBlox's own generator. Axis fragments first try a compact spec
 * that walks the metadata hierarchy, collapsing a fully selected child set, and fall back to a
 * flat quoted list when that fails. init, or the DataBlox constructor, must run before any
 * generate method.
 */
package com.zalnenex.fts;

import com.zalnenex.blox.DataBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.data.mdb.Axis;
import com.zalnenex.blox.data.mdb.AxisDimension;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.data.mdb.Member;
import com.zalnenex.blox.data.mdb.Tuple;
import com.zalnenex.blox.data.mdb.TupleMember;

import velneZa.QueryBuilderBean;

import java.util.HashMap;
import java.util.Vector;

public class QueryGenerator {
  private boolean isEssbase = false;

  private boolean isMDX = false;

  /**
   * Only ever turned on, by setEssbase(true) or setMDX(true); passing false to either leaves it as
   * it was.
   */
  private boolean isSupported = false;

  /**
   * Left null by the no-argument constructor, so every generate method needs init to have run
   * first.
   */
  private DataBlox dataBlox;

  private String dataBaseName = "";

  public QueryGenerator() {
  }
  
  public QueryGenerator(DataBlox dataBlox) throws Exception {
    init(dataBlox);
  }
  
  /**
   * The DataBlox must be stored before the name lookup, because getDataBlox() is read on the next
   * line; a product name matching neither group leaves both flags false and isSupported unchanged.
   */
  public void init(DataBlox dataBlox) throws Exception {
    setDataBlox(dataBlox);
    setDataBaseName(this.getDataBlox().getMetaData().getDatabaseProductName());  
    String databaseName = this.getDataBaseName();
    //  Determine which kind of generator we should use - we check for Essbase first and then MDX; otherwise, we return no result
    setEssbase(QueryBuilderBean.DS_DB2FOROLAP.equals(databaseName) || QueryBuilderBean.DS_HYPERION.equals(databaseName));
    setMDX(QueryBuilderBean.DS_MSAS.equals(databaseName) || QueryBuilderBean.DS_SAP_BW.equals(databaseName) || QueryBuilderBean.DS_SSAS.equals(databaseName));
  }

  public String getDataBaseName() {
    return dataBaseName;
  }

  public void setDataBaseName(String dataBaseName) {
    this.dataBaseName = dataBaseName;
  }

  public DataBlox getDataBlox() {
    return this.dataBlox;
  }

  public void setDataBlox(DataBlox db) {
    this.dataBlox = db;
  }

  public boolean isEssbase() {
    return this.isEssbase;
  }

  public void setEssbase(boolean isEssbase) {
    this.isEssbase = isEssbase;
    if (this.isEssbase) {
      this.setSupported(true);
    }
  }

  public boolean isMDX() {
    return this.isMDX;
  }

  public void setMDX(boolean isMDX) {
    this.isMDX = isMDX;
    if (this.isMDX) {
      this.setSupported(true);
    }
  }

  public boolean isSupported() {
    return this.isSupported;
  }

  public void setSupported(boolean isSupported) {
    this.isSupported = isSupported;
  }

  /**
   * Parts are appended as aliases flag, pages, rows, columns, then the "!" terminator. A missing
   * slicer still gives " " from getPages, so the result opens with two spaces, and with no axes at
   * all it is "  !".
   */
  public String generateQuery() throws ServerBloxException {
    if (!this.isEssbase()) {
      return this.getDataBlox().generateQuery();
    }
    StringBuffer queryBuf = new StringBuffer(3000);
    MDBResultSet rs = (MDBResultSet) this.getDataBlox().getResultSet();
    if (this.getDataBlox().isUseAliases()) {
      queryBuf.append("{OUTALTNAMES} ");
    }
    String pageSpec = getPages(rs);
    if (pageSpec != "null" && pageSpec.length() > 0) {
      queryBuf.append(pageSpec);
      queryBuf.append(" ");
    }
    String rowSpec = getRows(rs);
    if (rowSpec != "null" && rowSpec.length() > 0) {
      queryBuf.append(rowSpec);
      queryBuf.append(" ");
    }
    String colSpec = getColumns(rs);
    // getColumns signals an absent column axis with null rather than an empty string, hence the
    // null check here.
    if (colSpec != null && colSpec.length() > 0) {
      queryBuf.append(colSpec);
      queryBuf.append(" ");
    }
    queryBuf.append("!");
    return queryBuf.toString();
  }

  /**
   * Gives "" when no dialect is supported or the DataBlox has no query. For MDX with duplicate
   * suppression, a row spec "{[A]} " becomes " Distinct({[A]}  ) ON ROWS".
   */
  public String generateRowSpec() throws ServerBloxException {
    String rs = "";

    if (isSupported && !this.getDataBlox().getQuery().equals("")) {
      rs += this.getRows((MDBResultSet) this.getDataBlox().getResultSet());
      if (!rs.equals("") && isMDX()) {
        if (this.getDataBlox().isSuppressDuplicates()) {
          rs = " Distinct(" + rs + " )";
        }
        rs += " ON ROWS";
      }
    }
    return rs;
  }

  public String generateColumnSpec() throws ServerBloxException {
    String cs = "";
    if (isSupported && !this.getDataBlox().getQuery().equals("")) {
      String colSpec = this.getColumns((MDBResultSet) this.getDataBlox().getResultSet());
      // getColumns returns null when there are no column dimensions, which adds nothing.
      if (colSpec != null) {
        cs += colSpec;
      }

      if (!cs.equals("") && isMDX()) {
        if (this.getDataBlox().isSuppressDuplicates()) {
          cs = " Distinct(" + cs + " )";
        }
        cs += " ON COLUMNS";
      }
    }
    return cs;
  }

  /**
   * Unlike rows and columns, the page spec gets no MDX wrapping, and it is " " rather than "" when
   * the result has no slicer.
   */
  public String generatePageSpec() throws ServerBloxException {
    String ps = "";
    if (isSupported && !this.getDataBlox().getQuery().equals("")) {
      ps += this.getPages((MDBResultSet) this.getDataBlox().getResultSet());
    }
    return ps;
  }

  // returns the rows spec. If there isn't one,
  // returns the empty string
  private String getRows(MDBResultSet rs) {
    // In the report style the header lists each dimension's quoted display name, e.g. two
    // dimensions A and B give "<ROW ('A', 'B')"; in MDX only the member spec is written.
    Axis rows = rs.getAxis("rows");
    if (rows == null) {
      return "";
    }
    AxisDimension rowDims[] = rows.getDimensions();
    if (rowDims.length == 0) {
      return "";
    }
    StringBuffer rowSpec = new StringBuffer(2000);
    if (this.isEssbase()) {
      rowSpec.append("<ROW (");
      for (int i = 0; i < rowDims.length; i++) {
        if (i > 0) {
          rowSpec.append(", ");
        }
        rowSpec.append("'");
        rowSpec.append(rowDims[i].getDisplayName());
        rowSpec.append("'");
      }
      rowSpec.append(")");
    }

    String memberSpec = createMemberSpec(rows, rowDims);
    if (memberSpec != null) {
      rowSpec.append(memberSpec);
    } else {
      addAllResultMembers(rowSpec, rows, rowDims);
    }
    return rowSpec.toString();
  }

  // returns the slicer spec. If there isn't one,
  // returns a single space
  private String getPages(MDBResultSet rs) {
    // Only the first slicer tuple is read; each of its members is quoted with a trailing space, so
    // members A and B give "'A' 'B' ".
    Axis slicer = rs.getAxis(rs.getSlicerAxisIndex());
    if (slicer == null) {
      return " ";
    }
    AxisDimension slicerDims[] = slicer.getDimensions();
    if (slicerDims.length == 0) {
      return " ";
    }
    StringBuffer slicerSpec = new StringBuffer(500);
    Tuple slicerTuple = slicer.getTuple(0);
    for (int i = 0; i < slicerTuple.getMemberCount(); i++) {
      TupleMember member = slicerTuple.getMember(i);
      slicerSpec.append("'");
      slicerSpec.append(member.getDisplayName());
      slicerSpec.append("' ");
    }
    return slicerSpec.toString();
  }

  // returns the columns spec. If there isn't one,
  // returns null
  private String getColumns(MDBResultSet rs) {
    Axis columns = rs.getAxis("columns");
    if (columns == null) {
      return null;
    }
    AxisDimension colDims[] = columns.getDimensions();
    if (colDims.length == 0) {
      return null;
    }

    StringBuffer colSpec = new StringBuffer(2000);
    if (this.isEssbase()) {
      colSpec.append("<COLUMN (");
    }
    // dimName and dimValues are filled only in the report-style branch, where dimValues holds each
    // dimension's distinct member names for the symmetry test.
    String[] dimName = new String[colDims.length];
    HashMap[] dimValues = new HashMap[colDims.length];
    boolean isSymmetric = true;

    int expectTupleCount = 1;
    int tupleCount = 0;
    if (this.isEssbase()) {
      for (int i = 0; i < colDims.length; i++) {
        if (i > 0) {
          colSpec.append(", ");
        }
        colSpec.append("'");
        colSpec.append(colDims[i].getDisplayName());
        colSpec.append("'");
        dimName[i] = colDims[i].getDisplayName();
        dimValues[i] = new HashMap();
        for (int j = 0; j < columns.getTupleCount(); j++) {
          String member = columns.getTuple(j).getMember(i).getDisplayName();
          // Keyed on display name, so a member repeated across tuples counts once.
          dimValues[i].put(member, member);
        }
      }
      colSpec.append(") ");
      tupleCount = columns.getTupleCount();
      // The axis is symmetric when it is the full cross product of the distinct members: 2 and 3
      // distinct members expect 6 tuples, so 6 tuples give <SYM and 4 give <ASYM. For MDX
      // isSymmetric stays true and this test is skipped.
      for (int i = 0; i < colDims.length; i++)
        expectTupleCount *= dimValues[i].size();
      isSymmetric = expectTupleCount == tupleCount;
      if (isSymmetric)
        colSpec.append("<SYM");
      else
        colSpec.append("<ASYM");
    }

    if (isSymmetric) {
      String memberSpec = createMemberSpec(columns, colDims);
      if (memberSpec != null) {
        colSpec.append(memberSpec);
      } else {
        addAllResultMembers(colSpec, columns, colDims);
      }
    } else {
      // Essbase asymmetric
      for (int i = 0; i < colDims.length; i++) {
        for (int j=0; j < tupleCount; ++j) {
          TupleMember member = columns.getTuple(j).getMember(i);
          if (member.getDisplayName().indexOf("Q-T-D") > -1) {
            colSpec.append(" ");
            colSpec.append(member.getDisplayName());
          }
          else {
            colSpec.append(" '");
            colSpec.append(member.getDisplayName());
            colSpec.append("'");
          }
        }
      }
    }
    return colSpec.toString();
  }

  // returns a member specification for the axis members,
  // or null if it could not be built
  private String createMemberSpec(Axis axis, AxisDimension[] dims) {
    // For MDX, one crossjoin is opened per dimension after the first, and each later set closes
    // one; every set but the last is followed by a comma, as are hierarchies after the first in a
    // set. Any exception is printed and turns into null, which callers treat as a request for the
    // flat list.
    try {
      // Each dimension's distinct members are resolved through the metadata; only those whose
      // parent is not also on the axis start a hierarchy, descendants being written by the
      // recursion. Members that resolve to null are skipped. For three MDX dimensions the shape is
      // " crossjoin(  crossjoin( {A}, {B}), {C}) ".
      MDBMetaData dbmd = (MDBMetaData) this.getDataBlox().getMetaData();
      StringBuffer memberList = new StringBuffer(1000);
      if (this.isMDX()) {
        for (int i = 1; i < dims.length; i++) {
          memberList.append(" crossjoin( ");
        }
      }
      for (int i = 0; i < dims.length; i++) {
        TupleMember members[] = extractUniqueMemberList(axis, i);
        if (this.isMDX()) {
          memberList.append("{");
        }
        for (int j = 0; j < members.length; j++) {
          Member member = dbmd.resolveMember(members[j].getUniqueName());
          if (member != null) {
            Member parent = member.getParent();
            if (parent == null || findMember(members, parent) == -1) {
              // Separates successive roots inside a set, but not straight after its opening brace;
              // the report style uses no separators.
              if (this.isMDX() && memberList.charAt(memberList.length() - 1) != '{') memberList.append(",");
              createMemberHierarchySpec(memberList, members, member, dbmd);
            }
          }
        }
        if (this.isMDX()) {
          if (dims.length == 1) {
            memberList.append("} ");
          } else {
            if (i == 0) {
              memberList.append("}, ");
            } else {
              memberList.append(i < dims.length - 1 ? "}), " : "}) ");
            }
          }
        }
      }
      return memberList.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Returns the index of the Member in the list of TupleMembers, or -1
  // if it's
  // not there.
  private int findMember(TupleMember[] list, Member member) {
    // Matches on unique name and returns the first matching index.
    if (member == null) {
      return -1;
    }
    for (int i = 0; i < list.length; i++) {
      if (list[i].getUniqueName().equals(member.getUniqueName())) {
        return i;
      }
    }
    return -1;
  }

  // outputs a member to the string buffer 'memberList'
  private void createMemberHierarchySpec(StringBuffer memberList, TupleMember members[], Member member,
      MDBMetaData dbmd) throws Exception {
    // Selected children are written before the member itself. If every metadata child is on the
    // axis and none of them has selected children, the set collapses: report style prefixes "
    // <ICHILD", MDX writes "[Q], [Q].Children". With only [J] and [F] of [Q]'s three children
    // selected, MDX gives "[J],[F],[Q]".
    Member[] memberChildren = extractChildren(member, members);
    String suffix = "";
    if (memberChildren.length > 0) {
      if (memberChildren.length == member.getChildren().length && !hasGrandChildren(members, memberChildren)) {
        if (this.isEssbase()) {
          memberList.append(" <ICHILD");
        }
        if (this.isMDX()) {
          suffix = ".Children";
        }
      } else {
        for (int k = 0; k < memberChildren.length; k++) {
          createMemberHierarchySpec(memberList, members, memberChildren[k], dbmd);
          if (this.isMDX()) {
            memberList.append(",");
          }
        }
      }
    }
    if (this.isEssbase()) {
      memberList.append(" '");
      memberList.append(member.getDisplayName());
      memberList.append("'");
    }
    if (this.isMDX()) {
      memberList.append(member.getUniqueName());
      if (!suffix.equals("")) {
        memberList.append(", " + member.getUniqueName());
        memberList.append(suffix);
      }
    }
  }

  // Returns true if any of the children have children in the axis
  private boolean hasGrandChildren(TupleMember[] members, Member[] children) throws Exception {
    // Checks only one level below the given children, using the same axis-membership test as
    // extractChildren.
    for (int i = 0; i < children.length; i++) {
      if (extractChildren(children[i], members).length > 0) {
        return true;
      }
    }
    return false;
  }

  // Returns the children of member that are members of the unique list
  // 'members'
  private Member[] extractChildren(Member member, TupleMember[] members) throws Exception {
    Vector keepers = new Vector();
    // The clone lets matched children be nulled out, so each is kept at most once without altering
    // the member's own array; results follow axis order, and the scan stops once every child is
    // found.
    Member[] memberChildren = member.getChildren().clone();
    for (int i = 0; i < members.length && keepers.size() < memberChildren.length; i++) {
      for (int j = 0; j < memberChildren.length; j++) {
        if (memberChildren[j] != null
            && memberChildren[j].getUniqueName().equals(members[i].getUniqueName())) {
          keepers.add(memberChildren[j]);
          memberChildren[j] = null;
          break;
        }
      }
    }
    Member[] result = new Member[keepers.size()];
    keepers.copyInto(result);
    return result;
  }

  // returns the list of unique TupleMembers in the dimension 'dim' of
  // Axis 'axis'
  // (in the order in which they appear)
  private TupleMember[] extractUniqueMemberList(Axis axis, int dim) {
    // Deduplicates by unique name, keeping each member's first occurrence in tuple order.
    Vector keepers = new Vector();
    HashMap seen = new HashMap();
    int nmembers = axis.getTupleCount();
    for (int i = 0; i < nmembers; i++) {
      TupleMember member = axis.getTuple(i).getMember(dim);
      String uname = member.getUniqueName();
      if (seen.get(uname) == null) {
        keepers.add(member);
        seen.put(uname, uname);
      }
    }
    TupleMember[] result = new TupleMember[keepers.size()];
    keepers.copyInto(result);
    return result;
  }

  // adds all the quoted members in the rows or columns axis
  // to the array or rows or columns.
  // We'd prefer to use createMemberSpec, which takes advantage of the
  // hierarchies, so it's more compact. We use this method as a
  // fallback.
  private void addAllResultMembers(StringBuffer axisSpec, Axis axis, AxisDimension dims[]) {
    // The seen map is cleared per dimension, so duplicates are dropped only within one dimension;
    // it is keyed on the TupleMember object rather than its name.
    int nmembers = axis.getTupleCount();
    HashMap seen = new HashMap();
    for (int i = 0; i < dims.length; i++) {
      seen.clear();
      for (int j = 0; j < nmembers; j++) {
        TupleMember member = axis.getTuple(j).getMember(i);
        if (seen.get(member) == null) {
          seen.put(member, member);
          axisSpec.append(" '");
          axisSpec.append(member.getDisplayName());
          axisSpec.append("'");
        }
      }
    }
  }
}
