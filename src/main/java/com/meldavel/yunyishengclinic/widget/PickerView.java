/*
 * Vertical wheel picker drawn by hand: the item at selectedIndex sits in the centre, and its
 * neighbours shrink and fade with distance. Dragging shifts scrollOffset; past half an item, the
 * list itself is rotated so selectedIndex keeps pointing at the centre item, which makes the list
 * circular. On release, a tap near the centre notifies the item-click listener; otherwise a
 * ScrollTask is run every 10 ms on timer with handler. Sizes come from onMeasure, and drawing
 * waits until it has run.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View { 
	/**
	 * Overwritten in onMeasure to a quarter of the view height, with minTextSize set to half of
	 * that.
	 */
	private float maxTextSize = 80;
	private float minTextSize = 40;
	private float maxAlpha = 255;
	private float minAlpha = 120;
	private OnPickerSelectListener selectListener;
	private OnPickerConfirmListener itemClickListener;
	private int textColor = 0x333333;

	private Timer timer;
	private int viewHeight = 0;
	private int viewWidth = 0;

	/**
	 * Vertical shift in pixels of every item from its resting position; positive values move items
	 * down.
	 */
	float scrollOffset = 0;

	private float lastTouchY;
	private int selectTop;
	private int selectBottom;

	ScrollTask scrollTask;

	private Paint paint;
	private int selectedIndex;
	private List items;

	private boolean ready = false;
	
	public PickerView(Context context) { 
		super(context); 
		init();
	} 
	/**
	 * Field initializers run before the constructor body, so handler already exists when init or
	 * any touch uses it.
	 */
	Handler handler = new PickerHandler(this);

	/**
	 * Falls off as 1 - (offset/range)^2, clamped at 0. Example: range 100 and offset 50 give 0.75;
	 * any offset of 100 or more gives 0.
	 */
	private float computeScale(float range, float offset) {
		float x = offset / range;
		float s = (float) (1 - Math.pow(x, 2));
		return s < 0 ? 0 : s;
	}

	public PickerView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		init();
	} 

	final void notifySelect() {
		if (selectListener != null) {
			selectListener.onInputConfirmed((String) items.get(selectedIndex));
		}
	}

	private void drawContent(Canvas canvas) {
		// For a 400 px view, range is 100 and text spans 50 to 100 px. A scrollOffset of 50 gives
		// scale 0.75, so size 87.5 and alpha 120 + 135 * 0.75 = 221.
		float scale = computeScale(viewHeight / 4.0f, scrollOffset);
		float size = minTextSize + (maxTextSize - minTextSize) * scale;
		paint.setTextSize(size);
		int alpha = (int) (minAlpha + (maxAlpha - minAlpha) * scale);
		paint.setAlpha(alpha);

		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + scrollOffset);

		FontMetricsInt fmi = paint.getFontMetricsInt();
		// Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
		// y.
		float dy = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

		canvas.drawText((String) items.get(selectedIndex), x, dy, paint);

		for (int i = 1; selectedIndex - i >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		for (int i = 1; selectedIndex + i < items.size(); i++) {
			drawItem(canvas, i, 1);
		}

		// The divider lines frame the centre slot; for height 400 they fall at 125 and 275. They
		// use whatever size and alpha the last drawn item left on the paint.
		float lineY = (float) (viewHeight / 4.0 + viewHeight / 16.0);
		canvas.drawLine(0, lineY, viewWidth + 0, lineY + 1, paint);

		lineY = (float) (viewHeight / 4.0 * 3.0- viewHeight / 16.0);
		canvas.drawLine(0, lineY, viewWidth + 0, lineY + 1, paint);
	}

	private void drawItem(Canvas canvas, int offset, int sign) {
		float itemHeight = minTextSize * 2.8f;
		// Distance from the centre: offset item heights, lengthened or shortened by scrollOffset
		// depending on the side. With minTextSize 50, itemHeight is 140, so a resting first
		// neighbour is 140 px away, beyond the 100 px range, and is drawn at minimum size and
		// alpha.
		float d = itemHeight * offset + sign * scrollOffset;
		float scale = computeScale(viewHeight / 4.0f, d);
		float size = minTextSize + (maxTextSize - minTextSize) * scale;
		paint.setTextSize(size);
		int alpha = (int) (minAlpha + (maxAlpha - minAlpha) * scale);
		paint.setAlpha(alpha);
		float y = (float) (viewHeight / 2.0 + sign * d);

		FontMetricsInt fmi = paint.getFontMetricsInt();
		float dy = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

		canvas.drawText((String) items.get(selectedIndex + offset * sign), (float) (viewWidth / 2.0), dy, paint);
	}

	private void init() { 
		timer = new Timer(); 
		items = new ArrayList();
		// A single empty item lets drawContent run before setData without an index error.
		items.add("");

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Style.FILL);
		paint.setTextAlign(Align.CENTER);
		paint.setColor(textColor);
	}

	@Override 
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		if (ready) {
			drawContent(canvas);
		}
	} 

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		maxTextSize = viewHeight / 4.0f;
		minTextSize = maxTextSize / 2f;
		ready = true;
		invalidate();
		selectTop = (int) (viewHeight / 2 - maxTextSize / 2);
		selectBottom = (int) (viewHeight / 2 + maxTextSize / 2);
	} 

	@Override 
	public boolean onTouchEvent(MotionEvent event) { 
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(event);
				break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true; 
	} 

	private void notifyItemClick() {
		if (itemClickListener != null) {
			itemClickListener.onInputConfirmed((String) items.get(selectedIndex));
		}
	}

	private void onTouchDown(MotionEvent event) {
		if(scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		lastTouchY = event.getY();
	}

	private void onTouchMove(MotionEvent event) {
		scrollOffset += (event.getY() - lastTouchY);
		float itemHeight = minTextSize * 2.8f;
		// Example with itemHeight 140 and items [a,b,c,d,e] centred on c. A drag to +80 passes 70,
		// and rotateDown gives [e,a,b,c,d], so index 2 is now b. The offset becomes -60, leaving b
		// 60 px above the centre with no visible jump.
		if (scrollOffset > itemHeight / 2f) {
			rotateDown();
			scrollOffset -= itemHeight;
		} else if (scrollOffset < -itemHeight / 2f) {
			rotateUp();
			scrollOffset += itemHeight;
		}
		lastTouchY = event.getY();
		invalidate();
	}

	private void onTouchUp(MotionEvent event) {
		// Little movement plus a release inside the band between selectTop and selectBottom counts
		// as a tap on the centre item. Every other release falls through to the scroll task.
		if (Math.abs(scrollOffset) < maxTextSize / 3) {
			if (lastTouchY < selectBottom && lastTouchY > selectTop) {
				notifyItemClick();
				return;
			}
		} else if (Math.abs(scrollOffset) < 0.0001) {
			scrollOffset = 0;
			return;
		}

		// Any running task is cancelled first, so only one task drives the offset at a time.
		if(scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		scrollTask = new ScrollTask(this, handler);
		timer.schedule(scrollTask, 0, 10);
	}

	private void rotateDown() {
		String last = (String) items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	private void rotateUp() {
		String first = (String)items.get(0);
		items.remove(0); 
		items.add(first);
	}

	/**
	 * The given list is kept, not copied, so the rotations reorder the caller's own list. The
	 * centre starts at size/2, for example index 2 of 5.
	 */
	public void setData(List items) {
		this.items = items;
		selectedIndex = items.size() / 2;
		invalidate();
	}

	public void setOnItemClickListener(OnPickerConfirmListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnSelectListener(OnPickerSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * An index at either end is rotated inward so that its item has a neighbour on both sides.
	 * Index 0 moves the last item to the front and selects index 1, which still holds the same
	 * item. The last index moves the first item to the end and selects size - 2.
	 */
	public void setSelected(int index) {
		selectedIndex = index;
		if (selectedIndex == 0) {
			rotateDown();
			selectedIndex = 1;
		} else if (selectedIndex == items.size() - 1){
			rotateUp();
			selectedIndex = items.size() - 2;
		}
	} 
}
