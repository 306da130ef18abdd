/*
 * Stand-in for the column-chart library (lecho hellocharts), which is not served: a view that
 * draws the column chart data it is given. Selection and zoom are not offered, so their switches
 * are only kept. Only the members the app calls.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import lecho.lib.hellocharts.model.ColumnChartData;

public class ColumnChartView extends View {
	private ColumnChartData data;
	private boolean valueSelectionEnabled;
	private boolean zoomEnabled;

	public ColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnChartData(ColumnChartData data) {
		this.data = data;
		invalidate();
	}

	public void setValueSelectionEnabled(boolean enabled) {
		valueSelectionEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data != null) {
			data.draw(canvas, getWidth(), getHeight(), 12 * getResources().getDisplayMetrics().scaledDensity);
		}
	}
}
