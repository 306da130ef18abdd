/*
 * Drives the special-need order list. openOrders opens the list from the home screen's special
 * button and waits for the default tab's 20-row first page. If another tab is asked for, it
 * switches and waits for that tab's row count. openRecord then opens one row's record and waits
 * until its body has content; other test classes reuse both helpers. The test walks paging,
 * pull-to-refresh, tab filters, search with a date range, and the extras handed to the record
 * screen.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.ExpertOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The special-need order list, from the home screen's "Special" button. */
public class ExpertOrderActivityTest extends AppTest {
	/** Signs in as doc1, opens the order list on a filter tab and waits for its first page. */
	static ExpertOrderActivity openOrders(int tab, int rows) throws Exception {
		signIn("13800000001", "123456");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btn_special).performClick();
		ExpertOrderActivity orders = next(home, ExpertOrderActivity.class);
		// The default tab's first page is awaited before switching, so its arrival cannot be
		// mistaken for the chosen tab's rows.
		waitFor(() -> orders.orderList.size() == 20);
		if (tab != R.id.tv_eo_not) {
			orders.findViewById(tab).performClick();
			waitFor(() -> orders.orderList.size() == rows);
		}
		return orders;
	}

	/** Opens the record at the row of the tab's list and waits for its body. */
	static MedicalRecordDetailActivity openRecord(int tab, int rows, int row) throws Exception {
		ExpertOrderActivity orders = openOrders(tab, rows);
		// List positions are one ahead of orderList indexes, so row 0 is clicked at position 1.
		orders.orderListView.performItemClick(null, row + 1, 0);
		MedicalRecordDetailActivity detail = next(orders, MedicalRecordDetailActivity.class);
		// A first child in ll_templet marks that the record's body has arrived.
		waitFor(() -> ((android.view.ViewGroup) detail.findViewById(R.id.ll_templet)).getChildCount() > 0);
		return detail;
	}

	private static ExpertOrder order(ExpertOrderActivity orders, int row) {
		return (ExpertOrder) orders.orderList.get(row);
	}

	private static void search(ExpertOrderActivity orders, String text) {
		((EditText) orders.findViewById(R.id.et_eo_search)).setText(text);
		// Making the edit text the current focus mirrors a user typing in it before tapping
		// search.
		shadowOf(orders).setCurrentFocus(orders.findViewById(R.id.et_eo_search));
		orders.findViewById(R.id.bt_search).performClick();
	}

	@Test
	public void pagesFiltersSearchAndOpenRecord() throws Exception {
		ExpertOrderActivity orders = openOrders(R.id.tv_eo_not, 20);
		assertEquals("张三", order(orders, 0).getUserName());
		View row = orders.orderListView.getAdapter().getView(1, null, orders.orderListView);
		assertEquals("待开方", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("￥50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

		// scrolling to the end loads page 2 (22 unreplied orders in all)
		orders.orderListView.onScrollStateChanged(orders.orderListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible 10 plus 11 visible equals the 21 total, which reaches the end of the list.
		// That should start loading page 2 without setting the refresh flag.
		orders.orderListView.onScroll(orders.orderListView, 10, 11, 21);
		assertTrue(orders.isLoadingMore);
		assertFalse(orders.isRefreshing);
		waitFor(() -> orders.orderList.size() == 22);

		// pulling down reloads from page 1
		long now = SystemClock.uptimeMillis();
		// A touch from y = 10 to y = 600 is a pull-down. It should start a refresh from page 1,
		// clear the loading-more flag and drop back from 22 to 20 rows.
		orders.orderListView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		orders.orderListView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
		assertTrue(orders.isRefreshing);
		assertFalse(orders.isLoadingMore);
		waitFor(() -> orders.orderList.size() == 20 && !orders.isRefreshing);

		orders.findViewById(R.id.tv_eo_had).performClick();
		waitFor(() -> orders.orderList.size() == 3);
		assertEquals("待确认", ((TextView) orders.orderListView.getAdapter().getView(1, null, orders.orderListView)
				.findViewById(R.id.tv_status)).getText().toString());

		// search: empty input, then a name and an order number within a date range
		orders.findViewById(R.id.iv_head_search).performClick();
		assertEquals(View.VISIBLE, orders.findViewById(R.id.rl_search).getVisibility());
		// A single space counts as empty input and is rejected with a toast.
		search(orders, " ");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		orders.findViewById(R.id.tv_start_date).performClick();
		((DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dp_date_from)).updateDate(2016, 0, 1);
		assertEquals("2016-1-1", ((TextView) orders.findViewById(R.id.tv_start_date)).getText().toString());
		// With the start date set, the all tab shows 20 rows. A name search narrows these to 2,
		// and an order number to the single record r2.
		orders.findViewById(R.id.tv_eo_all).performClick();
		waitFor(() -> orders.orderList.size() == 20);
		search(orders, "张三");
		waitFor(() -> orders.orderList.size() == 2);
		search(orders, "20160105001");
		waitFor(() -> orders.orderList.size() == 1 && "r2".equals(order(orders, 0).getRecordId()));

		orders.orderListView.performItemClick(null, 1, 0);
		// peek leaves the intent queued, so next can still take the record screen afterwards.
		Intent intent = shadowOf(orders).peekNextStartedActivity();
		assertEquals("r2", intent.getStringExtra("recordId"));
		assertEquals("张三", intent.getStringExtra("user_name"));
		assertEquals("M", intent.getStringExtra("user_gender"));
		assertEquals("35", intent.getStringExtra("user_age"));
		assertFalse(intent.getBooleanExtra("needCopy", true));
		next(orders, MedicalRecordDetailActivity.class);
	}
}
