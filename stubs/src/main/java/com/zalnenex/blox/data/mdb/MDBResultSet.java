/*
 * Stand-in for the blox server's MDBResultSet (see README): the columns, rows and slicer of a data
 * source's definition, axes 0, 1 and 2. An absent axis is null.
 */
package com.zalnenex.blox.data.mdb;

import com.zalnenex.blox.repository.DataSource;

import java.util.Arrays;

public class MDBResultSet {
	private static final String[] AXIS_NAMES = {"columns", "rows", "slicer"};
	private Axis[] axes = new Axis[AXIS_NAMES.length];

	public MDBResultSet(DataSource dataSource) {
		for (int i = 0; i < axes.length; i++) {
			String spec = dataSource.get(AXIS_NAMES[i]);
			if (spec != null && spec.trim().length() > 0) {
				axes[i] = new Axis(spec);
			}
		}
	}

	public Axis getAxis(String name) {
		return getAxis(Arrays.asList(AXIS_NAMES).indexOf(name));
	}

	public Axis getAxis(int index) {
		return index >= 0 && index < axes.length ? axes[index] : null;
	}

	public int getSlicerAxisIndex() {
		return 2;
	}
}
