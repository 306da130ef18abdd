/*
 * Follows a status choice from the user centre: sign in through MainActivityTest.home, open
 * UCenterActivity from the intent the user-centre tab started, then open the status screen from
 * it. Picking the conceive stage must close that screen and store stage 1 both in AppConfig and in
 * the meldavel_pref preferences. The centre is then cycled through stop and restart, so the label
 * it shows is read again after the choice.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.service.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Choosing a status from the user centre. */
public class StatusActivityTest extends AppTest {
	@Test
	public void choiceIsSavedAndShownOnUserCentre() {
		MainActivity main = MainActivityTest.home("13800000001", "123456");
		main.findViewById(R.id.rbt_ucenter).performClick();
		// Building the centre from the started intent gives it the extras the tab click sent;
		// keeping the controller lets the test drive its lifecycle later.
		ActivityController<UCenterActivity> centre = Robolectric.buildActivity(UCenterActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		centre.get().findViewById(R.id.ll_status).performClick();
		StatusActivity status = next(centre.get(), StatusActivity.class);
		assertEquals("我的状态", ((TextView) status.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, status.findViewById(R.id.iv_stage_period_track).getVisibility());
		status.findViewById(R.id.ll_stage_conceive).performClick();
		assertTrue(status.isFinishing());
		assertEquals(1, AppConfig.getStatus());
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE)
				.getInt("stage", 0));
		// Pause, stop, restart, start and resume match coming back from another screen; the label
		// is checked only after that cycle.
		centre.pause().stop().restart().start().resume();
		assertEquals("我在备孕", ((TextView) centre.get().findViewById(R.id.tv_gender)).getText().toString());
	}
}
