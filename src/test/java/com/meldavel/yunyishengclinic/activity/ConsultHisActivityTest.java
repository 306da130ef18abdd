/*
 * Checks the consult history screen. userCentre logs in through MainActivityTest.home and switches
 * to the user-centre tab, which finishes the home screen. The history opened from there lists 22
 * entries with status labels and opens a thread on tap. The second test signs in as an account
 * with no consultations, builds the history directly, and checks the empty view once the history
 * request appears in the server log.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import clinicserver.ClinicServer;

/** The consult history, reached from the home screen's "我的" tab and the user centre. */
public class ConsultHisActivityTest extends AppTest {
	static UCenterActivity userCentre() {
		MainActivity main = MainActivityTest.home("13800000001", "123456");
		main.findViewById(R.id.rbt_ucenter).performClick();
		assertTrue(main.isFinishing());
		return next(main, UCenterActivity.class);
	}

	static String status(ConsultHisActivity history, int row) {
		// Passing no convertView builds a fresh row, so the label reflects only that row's data.
		View view = history.historyAdapter.getView(row, null, history.historyListView);
		return ((TextView) view.findViewById(R.id.tv_status)).getText().toString();
	}

	@Test
	public void listsHistoryWithStatusesAndOpensThread() {
		UCenterActivity centre = userCentre();
		centre.findViewById(R.id.iv_free_consult_his).performClick();
		ConsultHisActivity history = next(centre, ConsultHisActivity.class);
		waitFor(() -> history.historyList.size() == 22);
		assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
		assertEquals("待处理", status(history, 0));
		assertEquals("已回复", status(history, 1));
		assertEquals("已关闭", status(history, 4));
		// Here position 0 opens q01, unlike the home list, where the first consultation sits at
		// position 1; the history screen then finishes.
		history.historyListView.performItemClick(null, 0, 0);
		assertTrue(history.isFinishing());
		ConsultChatActivity chat = next(history, ConsultChatActivity.class);
		assertEquals("q01", chat.questionId);
		waitFor(() -> chat.chatList.size() == 3);
	}

	@Test
	public void showsEmptyViewWithoutConsultations() throws Exception {
		signIn("13800000002", "abc123");
		int before = ClinicServer.LOG.size();
		ConsultHisActivity history = Robolectric.buildActivity(ConsultHisActivity.class).setup().get();
		// loggedSince is given the log size from before launch, so the empty view is checked only
		// after this screen's own history request completes.
		waitFor(() -> loggedSince(before, "GET /consult/history -> 200"));
		assertEquals(View.VISIBLE, history.findViewById(R.id.empty).getVisibility());
		assertEquals(0, history.historyListView.getAdapter().getCount());
	}
}
