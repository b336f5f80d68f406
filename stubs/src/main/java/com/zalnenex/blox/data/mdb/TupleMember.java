/*
 * Stand-in for the blox server's TupleMember (see README): a member named by its path in the data
 * source file, Dim/Parent/Child, whose unique name is [Dim].[Parent].[Child].
 */
package com.zalnenex.blox.data.mdb;

public class TupleMember {
	private String uniqueName;
	private String displayName;

	public TupleMember(String path) {
		uniqueName = "[" + path.replace("/", "].[") + "]";
		displayName = path.substring(path.lastIndexOf('/') + 1);
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
