/*
 * Opens a record's supplementary-information thread from the record detail. It checks that the
 * doctor's and the patient's messages render on opposite sides and that a patient picture opens
 * the viewer with the server's file URL. It also checks that sending a message reloads the thread
 * to three entries and clears the input.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.DoctorMessage;

import org.junit.Test;

/** A record's supplementary-information thread, from the record's detail. */
public class Activity_DoctorsDialogTest extends AppTest {
	@Test
	public void threadShowsBothSidesAndSendReloads() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		detail.findViewById(R.id.btAdditionalInfo).performClick();
		Activity_DoctorsDialog dialog = next(detail, Activity_DoctorsDialog.class);
		// The two loaded messages are the doctor's at position 0, where only the mytalk view
		// shows, and the patient's at position 1.
		waitFor(() -> dialog.messages.size() == 2);
		ListView list = dialog.findViewById(R.id.lv_dtd_dialog);
		View doctorRow = list.getAdapter().getView(0, null, list);
		assertEquals("请补充近一周的舌象照片", ((TextView) doctorRow.findViewById(R.id.tv_mytalk)).getText().toString());
		assertEquals(View.GONE, doctorRow.findViewById(R.id.tv_hetalk).getVisibility());
		View patientRow = list.getAdapter().getView(1, null, list);
		assertEquals("已拍照上传", ((TextView) patientRow.findViewById(R.id.tv_hetalk)).getText().toString());
		patientRow.findViewById(R.id.iv_dtd_pics).performClick();
		Intent viewer = shadowOf(dialog).getNextStartedActivity();
		// The viewer gets the server's base URL joined with the file's relative path.
		assertEquals(server.baseUrl() + "files/tongue.png", viewer.getStringArrayExtra("image_urls")[0]);

		((EditText) dialog.findViewById(R.id.et_dtd_text)).setText("请补充血压记录");
		dialog.findViewById(R.id.bt_dtd_send).performClick();
		// After the send, the whole thread is reloaded, the new message comes last and the input
		// box is emptied.
		waitFor(() -> dialog.messages.size() == 3);
		assertEquals("请补充血压记录", ((DoctorMessage) dialog.messages.get(2)).getContent());
		assertEquals("", dialog.inputEdit.getText().toString());
	}
}
