/*
 * Drives the prescription-template list end to end. openParties signs in, taps the home screen's
 * templates button and waits for two templates to load. The test then checks both rows, opens the
 * editor and trips its empty-name check. It fills in a name and one herb, confirms, and hands the
 * editor's result back so the list reloads with a third entry. Row, typing, confirm and result
 * helpers come from WritePrescriptionActivityTest.
 */
package com.meldavel.yunyishengclinic.activity;

import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.confirm;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.row;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.text;
import static com.meldavel.yunyishengclinic.activity.WritePrescriptionActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The doctor's prescription templates, from the home screen's "Parties" button. */
public class Activity_PartiesTest extends AppTest {
	static Activity_Parties openParties() throws Exception {
		signIn("13800000001", "123456");
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		home.findViewById(R.id.btn_parties).performClick();
		Activity_Parties parties = next(home, Activity_Parties.class);
		// The wait is on the item count, not on the launch, so the assertions cannot read rows
		// before the backend's list has arrived.
		waitFor(() -> parties.items.size() == 2);
		return parties;
	}

	@Test
	public void listsTheTemplatesAndSavesANewOne() throws Exception {
		Activity_Parties parties = openParties();
		assertEquals("桂枝汤", text(row(parties.listView, 0), R.id.tv_part_name));
		assertEquals("2016-03-05 09:30", text(row(parties.listView, 1), R.id.tv_part_time));

		parties.findViewById(R.id.tv_addnew_parties).performClick();
		Activity_MyParties editor = next(parties, Activity_MyParties.class);
		editor.findViewById(R.id.bt_parties_submit).performClick();
		assertEquals("请填写方名", ShadowToast.getTextOfLatestToast());
		// Row 0 of the editor's list holds the template-name field, and herb rows start at row 1.
		type(row(editor.listView, 0), R.id.et_parties_name, "玉屏风散");
		View first = row(editor.listView, 1);
		type(first, R.id.et_name, "黄芪");
		type(first, R.id.et_weight, "18");
		editor.findViewById(R.id.bt_parties_submit).performClick();
		confirm();
		waitFor(editor::isFinishing);
		// Result code 1 is the result that returnResult then delivers to the list screen, after
		// which the test waits for a third item.
		assertEquals(1, shadowOf(editor).getResultCode());
		WritePrescriptionActivityTest.returnResult(editor, parties);
		waitFor(() -> parties.items.size() == 3);
		assertEquals("玉屏风散", text(row(parties.listView, 2), R.id.tv_part_name));
	}
}
