/*
 * Opens the about screen from settings, then checks its dial button and its update check once the
 * backend's version has been raised.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;

/** Contact us: dial and the manual update check, reached from the settings screen. */
public class AboutActivityTest extends AppTest {
	@Test
	public void dialsAndOffersNewerVersion() throws Exception {
		Activity_Personal personal = Activity_PersonalTest.openSettings();
		personal.findViewById(R.id.rl_contact).performClick();
		AboutActivity about = next(personal, AboutActivity.class);
		about.findViewById(R.id.btn_about_dial).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Sets the backend's version to 2, so pressing the update button finds a newer version and
		// prompts for it.
		post("version", "version=2");
		about.findViewById(R.id.btn_about_update).performClick();
		assertEquals("有最新的软件更新，请下载安装", Activity_PersonalTest.dialogMessage(null));
	}
}
