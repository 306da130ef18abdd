/*
 * Covers the health-care order list opened from the home screen: the first page's row fields,
 * paging on scroll, and opening a chat with the order id. It also checks that the list reloads
 * from the first page when the chat returns result code 1. openOrders and text are shared by the
 * chat tests; openOrders expects five records on the first page.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The health-care order list, from the home screen. */
public class Activity_HC_RecordTest extends AppTest {
	static Activity_HC_Record openOrders() throws Exception {
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btn_healthcare).performClick();
		Activity_HC_Record list = next(home, Activity_HC_Record.class);
		// The first page holds five orders; waiting for them ensures the list is loaded before
		// callers click rows.
		waitFor(() -> list.records.size() == 5);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersPageOpenChatAndReloadOnResult() throws Exception {
		String token = signIn("13800000001", "123456");
		Activity_HC_Record list = openOrders();
		View row = list.listView.getAdapter().getView(0, null, list.listView);
		assertEquals("张三", text(row, R.id.tv_hcorder_username));
		assertEquals("最近睡眠不好，想调理一下", text(row, R.id.tv_hcorder_content));
		assertEquals("未开方", text(row, R.id.tv_hcorder_status));
		assertEquals("2026-01-19 09:00", text(row, R.id.tv_hcorder_time));
		assertEquals("订单号:HC202601190001", text(row, R.id.tv_hcorder_number));
		assertEquals("已开方", text(list.listView.getAdapter().getView(1, null, list.listView), R.id.tv_hcorder_status));

		// scrolling to the end loads the next page; doc2's order is not listed
		list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible 2 plus 3 visible equals the total of 5, so the end is reached; the second
		// page adds 2 orders, for 7.
		list.listView.onScroll(list.listView, 2, 3, 5);
		waitFor(() -> list.records.size() == 7);

		list.listView.performItemClick(row, 0, 0);
		Intent toChat = shadowOf(list).peekNextStartedActivity();
		assertEquals("hc1", toChat.getStringExtra("hcid"));
		next(list, Activity_HC_Chat.class);

		// the chat returns 1 after a programme was written: the list reloads from page 1
		post("hc/programme/save", "token=" + token + "&id=hc1&food=a&useMethod=b");
		shadowOf(list).receiveResult(toChat, 1, null);
		waitFor(() -> list.records.size() == 5);
		assertEquals("已开方", text(list.listView.getAdapter().getView(0, null, list.listView), R.id.tv_hcorder_status));
	}
}
