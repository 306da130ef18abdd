/*
 * Covers the older home screen. home types the phone and password into LoginActivity, taps
 * sign-in, waits for it to finish, and then waits for page to reach 2. The single test raises the
 * backend version so the update dialog appears, and checks the drawer panel and scheduled alarms.
 * It then loads a second page by scrolling, reloads by pulling down, opens a consultation and
 * walks the drawer actions.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The older home screen, reached by logging in on LoginActivity. */
public class MainActivityTest extends AppTest {
	/** Logs in on LoginActivity and opens the home screen, its first page loaded. */
	static MainActivity home(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.etUserName)).setText(phone);
		((EditText) login.findViewById(R.id.etPass)).setText(password);
		login.findViewById(R.id.btn_sigin).performClick();
		waitFor(login::isFinishing);
		MainActivity main = next(login, MainActivity.class);
		// page moves as pages load: 2 after the first page, 3 after the second, and back to 2
		// after a refresh.
		waitFor(() -> main.page == 2);
		return main;
	}

	static void touch(PullAndLoadListView list, int action, float y) {
		// Down time and event time are the same, and x is fixed at 100; only y varies, so a down
		// at 10 and an up at 400 make a 390-pixel pull.
		list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	@Test
	public void listsPagesRefreshesOpensRowsAndActions() throws Exception {
		post("version", "version=2");
		MainActivity main = home("13800000001", "123456");
		// The update dialog is picked out by its title from every dialog shown so far.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
				&& "软件版本更新".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))));
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		View panel = (View) main.findViewById(R.id.tv_name).getParent();
		assertFalse(drawer.isDrawerOpen(panel));
		assertFalse(panel.isShown());
		assertTrue(main.listView.isShown());
		// Opening without animation and idling the looper lets the panel count as shown straight
		// away.
		drawer.openDrawer(Gravity.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drawer.isDrawerOpen(panel));
		assertTrue(panel.isShown());
		assertEquals("王医生", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(2, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		PullAndLoadListView list = main.listView;
		assertEquals(20, main.list.size());

		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible 15 plus 6 visible equals 21 total, the end of the list, so the second page
		// loads and the list grows from 20 to 22 rows.
		list.onScroll(list, 15, 6, 21);
		waitFor(() -> main.page == 3);
		assertEquals(22, main.list.size());

		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_UP, 400);
		waitFor(() -> main.page == 2);
		assertEquals(20, main.list.size());

		list.performItemClick(null, 1, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ConsultChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("q01", chat.getStringExtra("questionId"));
		assertEquals("0", chat.getStringExtra("isread"));
		// The intent carries the row's old isread of "0", while the list entry already reads "1".
		assertEquals("1", main.list.get(0).getIsRead());

		// Each tap's started screen is taken with next before the following tap, so every check
		// reads the screen its own tap started.
		main.findViewById(R.id.rl_ucenter).performClick();
		next(main, AboutActivity.class);
		main.findViewById(R.id.tv_dial).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.iv_group_consult_his).performClick();
		next(main, ExpertOrderActivity.class);
		main.findViewById(R.id.tv_logout).performClick();
		// Logout finishes the home screen, and the next screen must be LoginActivity.
		assertTrue(main.isFinishing());
		next(main, LoginActivity.class);
	}
}
