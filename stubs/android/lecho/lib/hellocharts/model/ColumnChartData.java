/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: the columns of a
 * chart and its bottom axis. Only the members the app calls.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class ColumnChartData {
	final List<Column> columns;
	Axis axisXBottom;

	public ColumnChartData(List<Column> columns) {
		this.columns = columns;
	}

	public void setAxisXBottom(Axis axisXBottom) {
		this.axisXBottom = axisXBottom;
	}

	/**
	 * Draws the columns side by side, each as tall as its value against the largest value, with
	 * the bottom axis labels under them.
	 */
	public void draw(Canvas canvas, int width, int height, float textSize) {
		if (columns.isEmpty()) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float max = 0;
		for (Column column : columns) {
			for (SubcolumnValue value : column.values) {
				max = Math.max(max, value.value);
			}
		}
		float slot = (float) width / columns.size();
		float top = textSize * 1.5f;
		float bottom = height - (axisXBottom == null ? 0 : textSize * 1.5f);
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			float left = slot * i + slot / 4;
			float part = slot / 2 / Math.max(1, column.values.size());
			for (int j = 0; j < column.values.size(); j++) {
				SubcolumnValue value = column.values.get(j);
				float y = bottom - (max <= 0 ? 0 : (bottom - top) * value.value / max);
				paint.setColor(value.color);
				canvas.drawRect(left + part * j, y, left + part * (j + 1), bottom, paint);
				if (column.hasLabels) {
					canvas.drawText(String.valueOf(value.value), left + part * j + part / 2, y - textSize / 3, paint);
				}
			}
		}
		if (axisXBottom != null) {
			paint.setColor(axisXBottom.textColor);
			if (axisXBottom.hasLines) {
				canvas.drawLine(0, bottom, width, bottom, paint);
			}
			for (AxisValue value : axisXBottom.values) {
				if (value.label != null) {
					canvas.drawText(value.label, slot * value.value + slot / 2, height - textSize / 3, paint);
				}
			}
		}
	}
}
