/*
 * Stand-in for the blox server's Axis (see README), read from the data source file: tuples
 * space-separated, each a comma list of member paths. Its dimensions are the first parts of the
 * first tuple; the same member is the same TupleMember object throughout the axis.
 */
package com.zalnenex.blox.data.mdb;

import java.util.HashMap;
import java.util.Vector;

public class Axis {
	private AxisDimension[] dimensions;
	private Vector tuples = new Vector();

	public Axis(String spec) {
		HashMap members = new HashMap();
		String[] tupleSpecs = spec.trim().split("\\s+");
		for (int i = 0; i < tupleSpecs.length; i++) {
			String[] paths = tupleSpecs[i].split(",");
			TupleMember[] tupleMembers = new TupleMember[paths.length];
			for (int j = 0; j < paths.length; j++) {
				if (!members.containsKey(paths[j])) {
					members.put(paths[j], new TupleMember(paths[j]));
				}
				tupleMembers[j] = (TupleMember) members.get(paths[j]);
			}
			tuples.add(new Tuple(tupleMembers));
		}
		String[] first = tupleSpecs[0].split(",");
		dimensions = new AxisDimension[first.length];
		for (int j = 0; j < first.length; j++) {
			dimensions[j] = new AxisDimension(first[j].split("/")[0]);
		}
	}

	public AxisDimension[] getDimensions() {
		return dimensions;
	}

	public Tuple getTuple(int i) {
		return (Tuple) tuples.get(i);
	}

	public int getTupleCount() {
		return tuples.size();
	}
}
