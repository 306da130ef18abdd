/*
 * Opens the programme screen from the chat of the second order and checks its food, usage and
 * doctor's-advice text. It then checks that a tab click and a right swipe on the ViewPager both
 * switch the page and paint the active tab bg_green.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;

/** The written programme, viewed from the chat of an order that has one. */
public class Activity_HC_ProgrammeTest extends AppTest {
	/**
	 * Reads the tab's background colour; the cast requires the background to be a ColorDrawable.
	 */
	private static int background(Activity_HC_Programme screen, int id) {
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void showsProgrammeInTwoTabs() throws Exception {
		Activity_HC_Chat chat = Activity_HC_ChatTest.openChat(1);
		chat.findViewById(R.id.tv_hc_programme).performClick();
		Activity_HC_Programme screen = next(chat, Activity_HC_Programme.class);
		// The programme text arrives after a request, so the food line is awaited before the other
		// fields are read.
		waitFor(() -> "食材:山药、红枣".equals(screen.foodText.getText().toString()));
		assertEquals("用法:煮粥，每日早晚各一次", screen.usageText.getText().toString());
		assertEquals("医嘱:忌生冷", ((TextView) screen.findViewById(R.id.tv_hcprogram_desc)).getText().toString());

		int green = screen.getResources().getColor(R.color.bg_green);
		screen.findViewById(R.id.tv_hcprogram_title_2).performClick();
		assertEquals(1, screen.viewPager.getCurrentItem());
		assertEquals(green, background(screen, R.id.tv_hcprogram_title_2));

		// a swipe to the right goes back to the first page and its tab
		ViewPager pager = screen.viewPager;
		// The swipe is built as DOWN at x 10, MOVEs at x 40, 70 and so on up to 250 at mid-height,
		// and UP at 250. Each event is timed x ms after t, so the drag runs 240 pixels to the
		// right, from page 1 back to page 0.
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int x = 40; x <= 250; x += 30) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, 250, y, 0));
		assertEquals(0, pager.getCurrentItem());
		assertEquals(green, background(screen, R.id.tv_hcprogram_title_1));
	}
}
