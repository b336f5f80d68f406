/* Stand-in for the blox server's Tuple (see README). */
package com.zalnenex.blox.data.mdb;

public class Tuple {
	private TupleMember[] members;

	public Tuple(TupleMember[] members) {
		this.members = members;
	}

	public int getMemberCount() {
		return members.length;
	}

	public TupleMember getMember(int i) {
		return members[i];
	}
}
