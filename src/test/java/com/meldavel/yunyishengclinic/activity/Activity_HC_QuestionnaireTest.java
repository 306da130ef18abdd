/*
 * Checks the questionnaire opened from the chat: the formatted personal and symptom lines, and
 * picture counts of 1, 2 and 1 in the face, tongue and other grids. It also checks that tapping
 * the second tongue picture opens ImagePagerActivity at index 1 with the full URL list. The second
 * test opens it for an order without a questionnaire and expects the progress dialog to close once
 * the server has answered.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProgressDialog;

import clinicserver.ClinicServer;

/** The user's questionnaire, opened from the chat. */
public class Activity_HC_QuestionnaireTest extends AppTest {
	@Test
	public void showsQuestionnaireAndOpensAPhoto() throws Exception {
		Activity_HC_Chat chat = Activity_HC_ChatTest.openChat(0);
		// Takes the log size now, so loggedSince only counts requests made after this point.
		int before = ClinicServer.LOG.size();
		chat.findViewById(R.id.ll_hcchat_questionnaire).performClick();
		Activity_HC_Questionnaire screen = next(chat, Activity_HC_Questionnaire.class);
		TextView age = screen.findViewById(R.id.tv_myqu_age);
		waitFor(() -> age.getText().length() > 0);
		assertEquals("年龄:35岁", age.getText().toString());
		assertEquals("性别:女", ((TextView) screen.findViewById(R.id.tv_myqu_gender)).getText().toString());
		assertEquals("大便次数:2天1次", ((TextView) screen.findViewById(R.id.tv_myqu_shitdaytime)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_myqu_shitcolor).getVisibility());
		assertEquals("怕冷或怕热，体温36.5℃", ((TextView) screen.findViewById(R.id.tv_myqu_temperature)).getText().toString());

		GridView[] grids = {screen.findViewById(R.id.nsgv_hcq_face), screen.findViewById(R.id.nsgv_hcq_tongue),
				screen.findViewById(R.id.nsgv_hcq_others)};
		int[] counts = {1, 2, 1};
		for (int i = 0; i < grids.length; i++) {
			assertEquals(counts[i], grids[i].getAdapter().getCount());
		}
		// Waits until the server has served tongue2.png and the second tongue cell shows a
		// BitmapDrawable, so the picture is loaded before it is tapped.
		waitFor(() -> loggedSince(before, "GET /files/tongue2.png -> 200")
				&& ((ImageView) grids[1].getChildAt(1).findViewById(R.id.album_image)).getDrawable() instanceof BitmapDrawable);
		grids[1].performItemClick(null, 1, 1);
		Intent pager = shadowOf(screen).peekNextStartedActivity();
		// The pager gets every tongue URL plus the tapped index, so entry 1 of the array is
		// tongue2.png.
		assertEquals(1, pager.getIntExtra("image_index", -1));
		assertEquals(server.baseUrl() + "files/tongue2.png", pager.getStringArrayExtra("image_urls")[1]);
		next(screen, ImagePagerActivity.class);
	}

	@Test
	public void orderWithoutQuestionnaireClosesTheProgressDialog() throws Exception {
		Activity_HC_Chat chat = Activity_HC_ChatTest.openChat(1);
		chat.findViewById(R.id.ll_hcchat_questionnaire).performClick();
		int before = ClinicServer.LOG.size();
		next(chat, Activity_HC_Questionnaire.class);
		waitFor(() -> loggedSince(before, "GET /hc/questionnaire -> 200"));
		// Even when the questionnaire reply carries nothing to show, the progress dialog must be
		// dismissed.
		waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
	}
}
