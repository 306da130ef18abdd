/*
 * Edits prescription templates in Activity_MyParties, using helpers shared with
 * WritePrescriptionActivityTest. The first test loads a template, edits its name, a weight, a unit
 * and a usage, and sees a refusal toast while another doctor's token is in use. It then saves and
 * checks the stored rows through agreement/detail. The second test creates a template and checks
 * that a row missing its weight, and a row over the usual maximum dose, each scroll the list to
 * that row. Cancelling the dose warning colours the row orange; confirming saves anyway.
 */
package com.meldavel.yunyishengclinic.activity;

import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.confirm;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.dialogText;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.pickNext;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.row;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.text;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;
import com.meldavel.yunyishengclinic.widget.PickerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing one prescription template. */
public class Activity_MyPartiesTest extends AppTest {
	/**
	 * Clicks the given button in that row, then lets pickNext choose in the PickerView of the
	 * popup it opened.
	 */
	private static void pick(Activity_MyParties editor, int button, int position) {
		row(editor.listView, position).findViewById(button).performClick();
		pickNext((PickerView) editor.pickerPopup.getContentView().findViewById(R.id.my_picker));
	}

	@Test
	public void editsAndSavesALoadedTemplate() throws Exception {
		Activity_Parties parties = Activity_PartiesTest.openParties();
		parties.listView.performItemClick(null, 0, 0);
		Activity_MyParties editor = next(parties, Activity_MyParties.class);
		ListView list = editor.listView;
		// Six adapter rows: row 0 is the header with the name and description, and rows 1 to 5 are
		// the herbs.
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("桂枝汤", text(row(list, 0), R.id.et_parties_name));
		assertEquals("解肌发表，调和营卫", text(row(list, 0), R.id.et_parties_description));
		assertEquals("大枣", text(row(list, 5), R.id.et_name));
		assertEquals("只", text(row(list, 5), R.id.bt_unit));

		type(row(list, 0), R.id.et_parties_name, "桂枝汤加减");
		type(row(list, 1), R.id.et_weight, "6");
		// Picks a new unit on row 5 and a new usage on row 1, so the unit shown on row 5 changes.
		pick(editor, R.id.bt_unit, 5);
		pick(editor, R.id.bt_usage, 1);
		assertEquals("条", text(row(list, 5), R.id.bt_unit));
		// a refusal with only a message (another doctor signed in meanwhile) is shown
		String token = AppConfig.getToken();
		AppConfig.setToken(signIn("13800000002", "abc123"));
		editor.findViewById(R.id.bt_parties_submit).performClick();
		confirm();
		waitFor(() -> "协定方不存在".equals(ShadowToast.getTextOfLatestToast()));
		AppConfig.setToken(token);
		editor.findViewById(R.id.bt_parties_submit).performClick();
		confirm();
		waitFor(editor::isFinishing);
		assertEquals("处方已经保存", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(editor).getResultCode());

		JSONArray rows = post("agreement/detail", "id=agr1&token=" + AppConfig.getToken()).getJSONObject("data")
				.getJSONArray("itemList");
		// List row 1 is stored as itemList entry 0 and row 5 as entry 4. Stored indexes run one
		// behind list positions because of the header.
		assertEquals("6 先煎", rows.getJSONObject(0).getString("amount") + " " + rows.getJSONObject(0).getString("dosage"));
		assertEquals("条", rows.getJSONObject(4).getString("spec"));
	}

	@Test
	public void badRowsAreShownBelowTheHeader() throws Exception {
		Activity_Parties parties = Activity_PartiesTest.openParties();
		parties.findViewById(R.id.tv_addnew_parties).performClick();
		Activity_MyParties editor = next(parties, Activity_MyParties.class);
		ListView list = editor.listView;
		// In a new template, row 10 gets a name but no weight. Submitting fails locally with a
		// toast and scrolls the list to that row.
		type(row(list, 10), R.id.et_name, "细辛");
		type(row(list, 0), R.id.et_parties_name, "小青龙汤");
		editor.findViewById(R.id.bt_parties_submit).performClick();
		assertEquals("第10份药未填写剂量", ShadowToast.getTextOfLatestToast());
		// The scroll is posted, so the looper must run before the first visible position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, list.getFirstVisiblePosition());

		// a soft objection: "cancel" goes to the row, coloured orange; "OK" forces the save
		type(row(list, 10), R.id.et_weight, "6");
		row(list, 0);
		editor.findViewById(R.id.bt_parties_submit).performClick();
		confirm();
		// A weight of 6 is above this herb's usual maximum of 3, so the confirmed submit brings a
		// warning dialog naming row 10.
		waitFor(() -> dialogText().contains("第10份药，细辛超过常用最大剂量3"));
		// The negative button cancels the save, scrolls to row 10 and colours its name orange.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, list.getFirstVisiblePosition());
		assertEquals(editor.getResources().getColor(R.color.text_orange),
				((TextView) row(list, 10).findViewById(R.id.et_name)).getCurrentTextColor());
		// Submitting again brings the summary dose warning. Confirming it forces the save, which
		// finishes the editor with result 1.
		editor.findViewById(R.id.bt_parties_submit).performClick();
		confirm();
		waitFor(() -> dialogText().startsWith("部分药物超过常用剂量"));
		confirm();
		waitFor(editor::isFinishing);
		assertEquals(1, shadowOf(editor).getResultCode());
	}
}
