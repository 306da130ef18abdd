/*
 * Opens the first unreplied record and turns its initialized flag off, so the prescription button
 * opens the free-text screen. After checking the empty-save message, it fills the prescription,
 * picks rb_made, adds advice and timing, and saves. Result code 1 and its extras go back to the
 * detail, which after onResume shows the prescription type.
 */
package com.meldavel.yunyishengclinic.activity;

import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.text;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The free-text prescription, which a record's detail opens when its "initialized" flag is off. */
public class MakePrescriptionActivityTest extends AppTest {
	@Test
	public void savesAFreeTextPrescription() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		detail.initialized = false;
		detail.findViewById(R.id.btMakePrescription).performClick();
		MakePrescriptionActivity make = next(detail, MakePrescriptionActivity.class);
		// The form's fields are looked up from the root view of radioGroup rather than through the
		// activity.
		View form = make.findViewById(R.id.radioGroup).getRootView();
		form.findViewById(R.id.tv_make_prescription_save).performClick();
		assertEquals("没有可保存的处方信息", ShadowToast.getTextOfLatestToast());

		type(form, R.id.etPrescription, "板蓝根颗粒 每次1袋 每日3次");
		form.findViewById(R.id.rb_made).performClick();
		type(form, R.id.etPropose, "多饮水");
		type(form, R.id.etTaketime, "饭后");
		form.findViewById(R.id.tv_make_prescription_save).performClick();
		waitFor(make::isFinishing);
		assertEquals("建议处方已经保存", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(make).getResultIntent();
		assertEquals(1, shadowOf(make).getResultCode());
		// Picking rb_made sends type "2". The three extras are joined with spaces so that one
		// assertion checks them all.
		assertEquals("2 多饮水 饭后", result.getStringExtra("type") + " " + result.getStringExtra("propose") + " "
				+ result.getStringExtra("taketime"));

		// back on the detail, the record now shows the prescription
		WritePrescriptionActivityTest.returnResult(make, detail);
		detail.onResume();
		// The wait ends once tv_pre_type exists in the reloaded record body.
		waitFor(() -> detail.findViewById(R.id.tv_pre_type) != null);
		assertEquals("成药", text(detail.findViewById(R.id.ll_templet), R.id.tv_pre_type));
	}
}
