/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: one column made
 * of its values, optionally labelled with them. Only the members the app calls.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

public class Column {
	final List<SubcolumnValue> values;
	boolean hasLabels;

	public Column(List<SubcolumnValue> values) {
		this.values = values;
	}

	public Column setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
		return this;
	}
}
