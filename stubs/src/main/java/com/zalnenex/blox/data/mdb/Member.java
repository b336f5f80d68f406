/* Stand-in for the blox server's Member (see README): a member of the outline. */
package com.zalnenex.blox.data.mdb;

import java.util.Vector;

public class Member extends TupleMember {
	Member parent;
	Vector children = new Vector();

	public Member(String path) {
		super(path);
	}

	public Member getParent() {
		return parent;
	}

	/** All its children in the outline. */
	public Member[] getChildren() {
		Member[] result = new Member[children.size()];
		children.copyInto(result);
		return result;
	}
}
