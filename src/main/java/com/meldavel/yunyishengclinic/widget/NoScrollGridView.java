/*
 * GridView that can measure to the full height of its content instead of clipping to its parent
 * and scrolling. setHaveScrollbar(false) switches this on; the default keeps normal GridView
 * measuring.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	private boolean haveScrollbar = true;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (haveScrollbar) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {  
            // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec can
            // hold. AT_MOST with it lets the grid take as much height as its rows need.
            int expandSpec = MeasureSpec.makeMeasureSpec(  
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}

}
