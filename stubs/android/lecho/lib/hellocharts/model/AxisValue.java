/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: the label shown
 * under one position of an axis. Only the members the app calls.
 */
package lecho.lib.hellocharts.model;

public class AxisValue {
	final float value;
	String label;

	public AxisValue(float value) {
		this.value = value;
	}

	public AxisValue setLabel(String label) {
		this.label = label;
		return this;
	}
}
