/*
 * Follows a record's history list to an earlier record and checks its body of ten template rows.
 * It then copies that record's prescription after confirming, and checks WritePrescriptionActivity
 * starts in copy mode with the current and old record ids. Feeding result 2 back closes the
 * history and the list, each with result 2. Resuming the detail must then make exactly one more
 * detail request, counted by detailLoads.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import clinicserver.ClinicServer;

/** The patient's earlier records, from a record's detail, and copying one's prescription. */
public class Activity_Medical_RecordTest extends AppTest {
	/**
	 * Counts the detail-read requests in the shared log while holding the list's lock, so no other
	 * holder of the lock changes it mid-stream.
	 */
	private static long detailLoads() {
		synchronized (ClinicServer.LOG) {
			return ClinicServer.LOG.stream().filter(line -> line.startsWith("GET /record/detail/read")).count();
		}
	}

	@Test
	public void historyOpensRecordAndCopiesItsPrescription() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		detail.findViewById(R.id.btMH).performClick();
		Activity_Medical_Record records = next(detail, Activity_Medical_Record.class);
		waitFor(() -> records.records.size() == 2);

		records.listView.performItemClick(null, 2, 0);
		Intent toHistory = shadowOf(records).peekNextStartedActivity();
		Activity_MedicallRecordDetail_History history = next(records, Activity_MedicallRecordDetail_History.class);
		ViewGroup body = history.findViewById(R.id.ll_mrdh_templet);
		waitFor(() -> body.getChildCount() == 10);
		assertEquals("头痛一周", ((TextView) body.getChildAt(0).findViewById(R.id.tv_desc_content)).getText().toString());
		assertEquals("水煎服", ((TextView) body.getChildAt(9).findViewById(R.id.tv_pre_takemethod)).getText().toString());

		// copy: confirm, then prescription writing in copy mode for the current record
		assertEquals(View.VISIBLE, history.findViewById(R.id.tv_mrdh_copy).getVisibility());
		history.findViewById(R.id.tv_mrdh_copy).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the positive button's handler start the writer before the
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent toWrite = shadowOf(history).getNextStartedActivity();
		assertEquals(WritePrescriptionActivity.class.getName(), toWrite.getComponent().getClassName());
		assertTrue(toWrite.getBooleanExtra("isCopy", false));
		assertEquals("r1", toWrite.getStringExtra("recordId"));
		assertEquals("r2", toWrite.getStringExtra("oldRecordId"));

		// the prescription is saved (result 2): both screens close back to the detail, which reloads
		shadowOf(history).receiveResult(toWrite, 2, new Intent());
		assertTrue(history.isFinishing());
		assertEquals(2, shadowOf(history).getResultCode());
		shadowOf(records).receiveResult(toHistory, 2, null);
		assertTrue(records.isFinishing());
		// The count is taken before onResume, so exactly one new detail request is expected.
		long loads = detailLoads();
		detail.onResume();
		waitFor(() -> detailLoads() == loads + 1);
	}
}
