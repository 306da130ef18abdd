/*
 * Tests the prescription screen reached from a record's detail. The static helpers open it, read
 * and type into rows of its drug list, hand a finished screen's result back by hand, drive its
 * unit and usage picker and answer its dialogs. One test fills a prescription from a template,
 * adds a drug, saves it and sees the detail show it; one steps through each form check and the
 * server's refusals; one checks that updating and copying load earlier saved rows. Robolectric
 * keeps the main looper paused, so helpers idle it after actions before the next read.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.widget.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing a record's prescription, opened from the record's detail. */
public class WritePrescriptionActivityTest extends AppTest {
	/**
	 * button is R.id.btMakePrescription for a new prescription or R.id.btUpdatePresp for a saved
	 * one; the screen returned is the one that click started.
	 */
	static WritePrescriptionActivity open(MedicalRecordDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		return next(detail, WritePrescriptionActivity.class);
	}

	/** The drug row at a list position, scrolled into view. */
	static View row(ListView list, int position) {
		// setSelection scrolls the row into view; idling lets the list lay itself out before its
		// children are read.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are counted from the first visible row: with position 20 and row 15 first
		// visible, the child is number 5.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	/** Hands a finished screen's result to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// The finished screen's start intent, result code and result intent are delivered to `to`
		// as its activity result, as the framework would after a real finish.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Drags the picker up by one item and taps it: the item after the centred one is chosen. */
	static void pickNext(PickerView picker) {
		shadowOf(Looper.getMainLooper()).idle();
		// Heights are in pixels from the picker's top. With a 200 px picker, centre is 100 and one
		// item is 70, so the touch goes down at 156, moves to 114, then to 86 and lifts there: one
		// item upward.
		float centre = picker.getHeight() / 2f, item = picker.getHeight() * 0.35f;
		float[][] moves = {{MotionEvent.ACTION_DOWN, .8f}, {MotionEvent.ACTION_MOVE, .2f}, {MotionEvent.ACTION_MOVE, -.2f},
				{MotionEvent.ACTION_UP, -.2f}};
		for (float[] move : moves) {
			// Each move is an action code stored as a float and cast back; x stays at 10 and event
			// times at 0.
			picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) move[0], 10, centre + move[1] * item, 0));
		}
		// The last idle runs what the release posted, after which the picker is expected to hide.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest dialog written in dialog_text ("" for another one). */
	static String dialogText() {
		// tv_all exists only in the dialog_text layout, so any other dialog gives null and the
		// empty string.
		TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_all);
		return text == null ? "" : text.getText().toString();
	}

	static void confirm() {
		// Clicks the latest dialog's positive button, then idles so what that click posted runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void writesAPrescriptionFromATemplate() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		WritePrescriptionActivity write = open(detail, R.id.btMakePrescription);
		// rl_prescribe switches the form to its prescribing area, which must be visible before its
		// rows are used.
		write.findViewById(R.id.rl_prescribe).performClick();
		assertEquals(View.VISIBLE, write.findViewById(R.id.ll_prescribe_area).getVisibility());

		// the template 四君子汤 replaces the rows and fills the dosing fields
		write.findViewById(R.id.rl_parties).performClick();
		Activity_Parties parties = next(write, Activity_Parties.class);
		// The template list loads over time; waitFor holds the test until two entries are there,
		// so the click at position 1 finds its row.
		waitFor(() -> parties.items.size() == 2);
		parties.listView.performItemClick(null, 1, 1);
		Activity_MyParties template = next(parties, Activity_MyParties.class);
		waitFor(() -> template.items.size() == 4);
		template.findViewById(R.id.tv_useparties).performClick();
		// Results go back in stacking order: the template screen's to the parties screen, then the
		// parties screen's to the writing screen.
		returnResult(template, parties);
		returnResult(parties, write);
		waitFor(() -> write.drugItems.size() == 4);
		ListView list = write.prescriptionList;
		assertEquals("人参", text(row(list, 0), R.id.et_name));
		assertEquals("另煎", text(row(list, 0), R.id.bt_usage));
		assertEquals("水煎服", write.takeMethodEdit.getText().toString());

		// an added drug with its unit and usage from the picker
		write.findViewById(R.id.bt_addnewitem).performClick();
		assertEquals(21, list.getAdapter().getCount() - 1);
		// Row 4 is the fifth row, the first after the template's four drugs.
		type(row(list, 4), R.id.et_name, "饴糖");
		type(row(list, 4), R.id.et_weight, "30");
		row(list, 4).findViewById(R.id.bt_unit).performClick();
		assertEquals(View.VISIBLE, write.pickerView.getVisibility());
		// The picker chooses the item after the centred one and hides; the same picker then serves
		// the usage button.
		pickNext(write.pickerView);
		assertEquals(View.GONE, write.pickerView.getVisibility());
		row(list, 4).findViewById(R.id.bt_usage).performClick();
		pickNext(write.pickerView);
		assertEquals("ml", text(row(list, 4), R.id.bt_unit));
		assertEquals("先煎", text(row(list, 4), R.id.bt_usage));

		write.findViewById(R.id.rl_diagnose).performClick();
		View form = write.findViewById(R.id.rl_parent);
		type(form, R.id.et_diagCN, "脾胃气虚");
		type(form, R.id.et_diagWE, "慢性胃炎");
		write.findViewById(R.id.tv_type_2).performClick();
		write.findViewById(R.id.rl_prescribe).performClick();
		// Submitting shows a confirmation dialog listing each drug as name, weight with unit, and
		// usage in brackets; the check below reads that text.
		write.findViewById(R.id.bt_submit).performClick();
		assertTrue(dialogText().contains("饴糖 30ml (先煎)"));
		confirm();
		// waitFor repeats the check until the screen finishes after the confirmed save.
		waitFor(write::isFinishing);
		assertEquals("处方已经保存", ShadowToast.getTextOfLatestToast());

		// the detail reloads and shows the prescription
		returnResult(write, detail);
		// The prescription views exist only once the detail has reloaded; until then findViewById
		// gives null.
		waitFor(() -> detail.findViewById(R.id.tv_pre_type) != null);
		View body = detail.findViewById(R.id.ll_templet);
		assertEquals("成药", text(body, R.id.tv_pre_type));
		assertEquals("水煎服", text(body, R.id.tv_pre_takemethod));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btUpdatePresp).getVisibility());
	}

	/**
	 * The form's own checks report through toasts, so the latest toast is the result of this
	 * submit.
	 */
	private static String submit(WritePrescriptionActivity write) {
		write.findViewById(R.id.bt_submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksTheFormAndShowsTheServersObjections() throws Exception {
		WritePrescriptionActivity write = open(ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0), R.id.btMakePrescription);
		View form = write.findViewById(R.id.rl_parent);
		ListView list = write.prescriptionList;
		// The checks run in a fixed order: Chinese diagnosis, Western diagnosis, each drug's dose,
		// duplicate names, then the taking method; each step fills just enough for the next
		// message to come up.
		assertEquals("必须填写中医诊断参考", submit(write));
		type(form, R.id.et_diagCN, "外感风寒");
		assertEquals("必须填写西医诊断参考", submit(write));
		type(form, R.id.et_diagWE, "上呼吸道感染");
		write.findViewById(R.id.rl_prescribe).performClick();
		type(row(list, 0), R.id.et_name, "细辛");
		assertEquals("第1份药未填写剂量", submit(write));
		type(row(list, 0), R.id.et_weight, "6");
		type(row(list, 1), R.id.et_name, "细辛");
		type(row(list, 1), R.id.et_weight, "3");
		// Rows are numbered from 1 in the messages, and the later row of a duplicate is named
		// first.
		assertEquals("第2份药与第1份药名重复", submit(write));
		type(row(list, 1), R.id.et_name, "甘草");
		type(row(list, 2), R.id.et_name, "甘遂");
		type(row(list, 2), R.id.et_weight, "1");
		assertEquals("必须填写服用方法", submit(write));
		String[] dosing = {"水煎服", "饭后", "3", "3", "2", "3", "避风寒"};
		int[] fields = {R.id.et_takemethod, R.id.et_taketime, R.id.et_takedate, R.id.et_takedose, R.id.et_takenum,
				R.id.et_taketotal, R.id.et_propose};
		for (int i = 0; i < fields.length; i++) {
			// The dosing fields live in the list row at position 20, after the drug rows.
			type(row(list, 20), fields[i], dosing[i]);
		}

		// a refusal with only a message (another doctor signed in meanwhile) is shown
		String token = AppConfig.getToken();
		// Under another doctor's token the server refuses with only a message; the first token is
		// put back before the next submit.
		AppConfig.setToken(signIn("13800000002", "abc123"));
		submit(write);
		confirm();
		waitFor(() -> "病历不存在".equals(ShadowToast.getTextOfLatestToast()));
		AppConfig.setToken(token);

		// a hard objection (type 4) can only be mended: its row turns red
		submit(write);
		confirm();
		waitFor(() -> dialogText().startsWith("处方中有配伍禁忌"));
		assertTrue(dialogText().contains("第2份药，甘草与甘遂相反，不宜同用"));
		confirm();
		// Row 1, the second drug, is the one the objection names, so its name must now be in the
		// red colour.
		int red = write.getResources().getColor(R.color.text_red);
		assertEquals(red, ((TextView) row(list, 1).findViewById(R.id.et_name)).getCurrentTextColor());
		// Clearing row 2's name drops the conflicting drug, so the next submit meets only the dose
		// objection.
		type(row(list, 2), R.id.et_name, "");

		// a soft one (type 5) colours its row orange and may be forced through
		submit(write);
		confirm();
		waitFor(() -> dialogText().startsWith("部分药物超过常用剂量"));
		assertTrue(dialogText().contains("第1份药，细辛超过常用最大剂量3"));
		int orange = write.getResources().getColor(R.color.text_orange);
		// Row 0 is the first drug, the one named as over its usual maximum dose.
		assertEquals(orange, ((TextView) row(list, 0).findViewById(R.id.et_name)).getCurrentTextColor());
		// Confirming the soft objection submits anyway: the screen finishes with result code 2 and
		// returns the Western diagnosis.
		confirm();
		waitFor(write::isFinishing);
		assertEquals(2, shadowOf(write).getResultCode());
		assertEquals("上呼吸道感染", shadowOf(write).getResultIntent().getStringExtra("diagWE"));
	}

	@Test
	public void updateAndCopyLoadTheSavedRows() throws Exception {
		// This record already holds a saved prescription, so the update screen must load its three
		// list entries.
		WritePrescriptionActivity update = open(ExpertOrderActivityTest.openRecord(R.id.tv_eo_all, 20, 1), R.id.btUpdatePresp);
		waitFor(() -> update.prescriptionList.getAdapter().getCount() == 3);
		assertEquals("川芎", text(row(update.prescriptionList, 1), R.id.et_name));
		// No dialog may be left showing once the rows have loaded.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.VISIBLE, update.findViewById(R.id.bt_submit).getVisibility());

		// copying r2's prescription into r1, from r1's history
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		detail.findViewById(R.id.btMH).performClick();
		Activity_Medical_Record records = next(detail, Activity_Medical_Record.class);
		waitFor(() -> records.records.size() == 2);
		// The item click at position 2, id 0, opens the other record's history.
		records.listView.performItemClick(null, 2, 0);
		Activity_MedicallRecordDetail_History history = next(records, Activity_MedicallRecordDetail_History.class);
		history.findViewById(R.id.tv_mrdh_copy).performClick();
		confirm();
		WritePrescriptionActivity copy = next(history, WritePrescriptionActivity.class);
		waitFor(() -> copy.prescriptionList.getAdapter().getCount() == 4);
		// A copied prescription opens straight in the prescribing area with the copied usage kept.
		assertEquals(View.VISIBLE, copy.findViewById(R.id.ll_prescribe_area).getVisibility());
		assertEquals("石决明", text(row(copy.prescriptionList, 2), R.id.et_name));
		assertEquals("先煎", text(row(copy.prescriptionList, 2), R.id.bt_usage));
	}
}
