/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: one value of a
 * column and its colour. Only the members the app calls.
 */
package lecho.lib.hellocharts.model;

public class SubcolumnValue {
	final float value;
	final int color;

	public SubcolumnValue(float value, int color) {
		this.value = value;
		this.color = color;
	}
}
