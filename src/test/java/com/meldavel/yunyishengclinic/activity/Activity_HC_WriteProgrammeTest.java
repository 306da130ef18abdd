/*
 * Writes a programme from the chat. Saving checks the food, then the usage, and a successful save
 * finishes the screen with result 1. The chat then reloads with a programme message, and opening
 * the writer again passes status "3" and loads the saved text. Pressing back on the chat finishes
 * it with result 1 as well.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Writing the programme from the chat, and editing it again. */
public class Activity_HC_WriteProgrammeTest extends AppTest {
	@Test
	public void writesProgrammeThenLoadsItForEditing() throws Exception {
		Activity_HC_Chat chat = Activity_HC_ChatTest.openChat(0);
		chat.findViewById(R.id.ll_hcchat_programme).performClick();
		// Peeking keeps the request-code-0 intent, so it can be fed back as the result later.
		IntentForResult open = shadowOf(chat).peekNextStartedActivityForResult();
		assertEquals(0, open.requestCode);
		Activity_HC_WriteProgramme write = next(chat, Activity_HC_WriteProgramme.class);
		View save = write.findViewById(R.id.tv_hcprogram_save);
		save.performClick();
		assertEquals("请填写食材内容", ShadowToast.getTextOfLatestToast());
		write.foodInput.setText("百合、莲子");
		save.performClick();
		assertEquals("请填写食材使用方法", ShadowToast.getTextOfLatestToast());
		write.useMethodInput.setText("煮汤，睡前服");
		write.descriptionInput.setText("少喝浓茶");
		save.performClick();
		waitFor(write::isFinishing);
		assertEquals(1, shadowOf(write).getResultCode());

		// back in the chat: it reloads with the programme, and writing again loads the saved one
		shadowOf(chat).receiveResult(open.intent, 1, null);
		// The chat's reload is detected by its last message's kind changing to "4".
		waitFor(() -> "4".equals(Activity_HC_ChatTest.last(chat).getKind()));
		chat.findViewById(R.id.ll_hcchat_programme).performClick();
		assertEquals("3", shadowOf(chat).peekNextStartedActivity().getStringExtra("status"));
		Activity_HC_WriteProgramme again = next(chat, Activity_HC_WriteProgramme.class);
		waitFor(() -> "百合、莲子".equals(again.foodInput.getText().toString()));
		assertEquals("煮汤，睡前服", again.useMethodInput.getText().toString());
		assertEquals("少喝浓茶", again.descriptionInput.getText().toString());
		assertFalse(again.isFinishing());

		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		assertEquals(1, shadowOf(chat).getResultCode());
	}
}
