/*
 * Checks the record detail screen opened from the order list. The first test registers a
 * one-second clip with ShadowMediaPlayer and opens r1. It checks the patient header, the twelve
 * body sections, the picture viewer, audio playback and the buttons for r1's status. The second
 * test opens records in other statuses to see which buttons show and where they lead, and checks
 * that the drug list reuses row views correctly.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A record's detail, opened from the order list. */
public class MedicalRecordDetailActivityTest extends AppTest {
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the button and checks the screen it starts and the extra it hands on. */
	private static void opens(MedicalRecordDetailActivity detail, int button, Class<?> screen, String extra, String value) {
		// Visibility is asserted first because performClick still fires on a gone view, so the
		// click alone would not prove the button is offered.
		assertEquals(View.VISIBLE, detail.findViewById(button).getVisibility());
		detail.findViewById(button).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A null extra skips the extra check, as for the home button.
		if (extra != null) {
			assertEquals(value, intent.getStringExtra(extra));
		}
	}

	@Test
	public void showsRecordPlaysAudioAndOpensEachScreen() throws Exception {
		String audio = server.baseUrl() + "files/voice.amr";
		// MediaInfo(1000, 0) gives the clip a 1000 ms duration and no preparation delay, so
		// playback can end within the two seconds idled below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("张三", text(screen, R.id.tvname));
		assertEquals("男", text(screen, R.id.tvgender));
		ViewGroup body = detail.findViewById(R.id.ll_templet);
		// complaint and pictures, chart, audio, the template's non-empty section, tongue, pulse, the
		// two diagnoses, other treatment, prescription name, therapy, acupuncture (no prescription)
		assertEquals(12, body.getChildCount());
		assertEquals("反复头痛三个月，夜间加重，伴失眠多梦", text(body.getChildAt(0), R.id.tv_desc_content));
		assertEquals("气虚质", text(body.getChildAt(1), R.id.tv_tcm_primary));
		assertEquals("三月前受凉后出现头痛\n以两侧为主", text(body.getChildAt(3), R.id.tv_temp_content));

		GridView pictures = body.getChildAt(0).findViewById(R.id.nsgv_pics);
		// Grid position 1 opens the viewer at index 1, and both report pictures share one URL.
		pictures.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(new String[] {server.baseUrl() + "files/report.png", server.baseUrl() + "files/report.png"},
				viewer.getStringArrayExtra("image_urls"));
		assertEquals(1, viewer.getIntExtra("image_index", 0));

		View player = body.getChildAt(2).findViewById(R.id.cma_audiorecorder);
		// Playing shows an AnimationDrawable background. After two idled seconds the clip has
		// ended and that background is gone.
		player.performClick();
		View voice = player.findViewById(R.id.voice_recorder);
		assertTrue(voice.getBackground() instanceof AnimationDrawable);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(!(voice.getBackground() instanceof AnimationDrawable));

		// status 2: write a prescription; no update or feedback
		assertEquals(View.GONE, detail.findViewById(R.id.btUpdatePresp).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.bt_feedback).getVisibility());
		opens(detail, R.id.btMakePrescription, WritePrescriptionActivity.class, "recordId", "r1");
		opens(detail, R.id.btAdditionalInfo, Activity_DoctorsDialog.class, "recordId", "r1");
		opens(detail, R.id.btMH, Activity_Medical_Record.class, "patientId", "u1");
		opens(detail, R.id.bt_tongues, Activity_Tongues.class, "userID", "u1");
		// Besides starting the home screen, the home button finishes the detail.
		opens(detail, R.id.bt_mrd_home, NewMainActivity.class, null, null);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void buttonsFollowStatus() throws Exception {
		// status 3 (awaiting confirmation): update the prescription, which is shown
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_all, 20, 1);
		ViewGroup body = detail.findViewById(R.id.ll_templet);
		// The prescription arrives after the body's first children, so the test waits on the last
		// child's dosage text, not just on openRecord's wait.
		waitFor(() -> "14天1剂  分2次服  共14剂".equals(text(body.getChildAt(body.getChildCount() - 1), R.id.tv_pre_takedate)));
		assertEquals(View.GONE, detail.findViewById(R.id.btMakePrescription).getVisibility());
		opens(detail, R.id.btUpdatePresp, WritePrescriptionActivity.class, "recordId", "r3");

		// status 6 (feedback given): the feedback list
		detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_had, 3, 1);
		assertEquals(View.GONE, detail.findViewById(R.id.btUpdatePresp).getVisibility());
		opens(detail, R.id.bt_feedback, Activity_FeedbackHis.class, "recordId", "r4");

		// r2's three drugs, two to a row: a row view reused for the lone third one shows no second
		MedicalRecordDetailActivity r2 = ExpertOrderActivityTest.openRecord(R.id.tv_eo_had, 3, 2);
		waitFor(() -> r2.findViewById(R.id.lv_myprescription) != null);
		ListView drugs = r2.findViewById(R.id.lv_myprescription);
		// getView(0, null) builds a row holding drugs one and two. Reusing that view at position
		// 1, which has only the third drug, must leave the right-hand text empty.
		View reused = drugs.getAdapter().getView(1, drugs.getAdapter().getView(0, null, drugs), drugs);
		assertEquals("石决明   20   先煎|", text(reused, R.id.tv_mypre_left) + "|" + text(reused, R.id.tv_mypre_right));
	}
}
