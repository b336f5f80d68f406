/*
 * Stand-in for the blox server's MDBMetaData (see README). A relational source's metadata has only
 * its product name; a source without a url has its definition's cubes and outline ("members": the
 * member paths, space-separated).
 */
package com.zalnenex.blox.data.mdb;

import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.repository.DataSource;

import java.util.HashMap;

public class MDBMetaData {
	private String databaseProductName;
	private Cube[] cubes = new Cube[0];
	private HashMap outline = new HashMap();

	public MDBMetaData(String databaseProductName) {
		this.databaseProductName = databaseProductName;
	}

	public MDBMetaData(DataSource dataSource) {
		this(dataSource.get("productName"));
		String cubeList = dataSource.get("cubes");
		if (cubeList != null && cubeList.trim().length() > 0) {
			String[] names = cubeList.trim().split("\\s*,\\s*");
			cubes = new Cube[names.length];
			for (int i = 0; i < names.length; i++) {
				cubes[i] = new Cube(names[i]);
			}
		}
		String members = dataSource.get("members");
		String[] paths = members == null || members.trim().length() == 0 ? new String[0] : members.trim().split("\\s+");
		Member[] created = new Member[paths.length];
		for (int i = 0; i < paths.length; i++) {
			created[i] = new Member(paths[i]);
			outline.put(created[i].getUniqueName(), created[i]);
		}
		for (int i = 0; i < paths.length; i++) {
			int slash = paths[i].lastIndexOf('/');
			if (slash > 0) {
				created[i].parent = (Member) outline.get(new TupleMember(paths[i].substring(0, slash)).getUniqueName());
				if (created[i].parent != null) {
					created[i].parent.children.add(created[i]);
				}
			}
		}
	}

	public String getDatabaseProductName() {
		return databaseProductName;
	}

	public Cube[] getCubes() {
		return cubes;
	}

	public Cube getCube(int i) {
		return cubes[i];
	}

	/** The outline member of that unique name, or null for a calculated member. */
	public Member resolveMember(String uniqueName) throws ServerBloxException {
		return (Member) outline.get(uniqueName);
	}
}
