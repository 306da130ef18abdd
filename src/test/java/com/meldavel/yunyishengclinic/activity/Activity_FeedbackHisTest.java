/*
 * Opens a record's feedback history from its detail and checks the first row's description. It
 * then opens that form, checks its formatted bowel and urine lines, and checks that tapping a face
 * picture starts ImagePagerActivity with the server URL. Finally it resets the server and scrolls
 * the list to ask for another page, expecting the screen to close and LoginActivity to open.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;

/** A record's feedback forms, from the detail of a record with feedback. */
public class Activity_FeedbackHisTest extends AppTest {
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackListOpensFormAndItsPictures() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_had, 3, 1);
		detail.findViewById(R.id.bt_feedback).performClick();
		Activity_FeedbackHis his = next(detail, Activity_FeedbackHis.class);
		waitFor(() -> his.feedbackList.size() == 2);
		View row = his.listView.getAdapter().getView(0, null, his.listView);
		assertEquals("入睡比以前容易", ((TextView) row.findViewById(R.id.tv_feedback_describe)).getText().toString());

		his.listView.performItemClick(row, 0, 0);
		Activity_Feedback_Item item = next(his, Activity_Feedback_Item.class);
		// The form fills in after its request returns, so the test waits for the sleep line before
		// reading the other fields.
		waitFor(() -> text(item, R.id.tv_sleep).length() > 0);
		assertEquals("1天1次,形状:成形,质地:软,颜色:黄", text(item, R.id.tv_shit));
		assertEquals("白天5次,晚上1次,色质:淡黄,排尿感:通畅", text(item, R.id.tv_pee));
		((GridView) item.findViewById(R.id.nsgv_faces)).performItemClick(null, 0, 0);
		Intent viewer = shadowOf(item).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(server.baseUrl() + "files/face.png", viewer.getStringArrayExtra("image_urls")[0]);

		// an expired login: the next page's 401 leads to the login screen
		server.reset();
		// The touch-scroll state is set first. Then onScroll reports first visible 1, visible
		// count 1 and total 2, so the last row is on screen (1 + 1 = 2) and the next page is
		// requested.
		his.listView.onScrollStateChanged(his.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		his.listView.onScroll(his.listView, 1, 1, 2);
		waitFor(() -> his.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(his).getNextStartedActivity().getComponent().getClassName());
	}
}
