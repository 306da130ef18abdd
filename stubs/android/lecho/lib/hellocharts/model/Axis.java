/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: an axis with
 * its labels, their colour, and whether grid lines are drawn. Only the members the app calls.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

public class Axis {
	final List<AxisValue> values;
	boolean hasLines;
	int textColor = 0xff888888;

	public Axis(List<AxisValue> values) {
		this.values = values;
	}

	public Axis setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}

	public Axis setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}
}
