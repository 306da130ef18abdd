/*
 * Covers the settings screen reached through the normal start path. openSettings saves a login
 * with signIn, builds SplashActivity, advances the main looper three simulated seconds, takes the
 * home screen and taps its settings button. dialogMessage waits for a dialog newer than a given
 * one, so one test can assert the version check twice. The tests check the avatar and contact
 * link, the version prompt before and after the backend's version is raised, and logout.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.widget.CircleImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The settings screen, reached from the app's start with a saved login. */
public class Activity_PersonalTest extends AppTest {
	/** Logs in, starts the app and opens Setting. */
	public static Activity_Personal openSettings() throws Exception {
		signIn("13800000001", "123456");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Idling the main looper for three simulated seconds lets the splash's pending work run
		// before the home screen is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		NewMainActivity home = next(splash, NewMainActivity.class);
		home.findViewById(R.id.btn_setting).performClick();
		return next(home, Activity_Personal.class);
	}

	/** Waits for a new dialog and returns its message. */
	public static String dialogMessage(AlertDialog before) {
		// The comparison is by identity with before. A null before accepts the first dialog shown,
		// while passing the current latest dialog waits for a second, newer one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void showsAvatarAndOpensContact() throws Exception {
		Activity_Personal personal = openSettings();
		assertNotNull(((CircleImageView) personal.findViewById(R.id.iv_userhead)).getDrawable());
		personal.findViewById(R.id.rl_contact).performClick();
		next(personal, AboutActivity.class);
	}

	@Test
	public void versionCheckOffersOnlyNewerVersion() throws Exception {
		Activity_Personal personal = openSettings();
		personal.findViewById(R.id.rl_edition).performClick();
		assertEquals("当前已是最新版本!", dialogMessage(null));
		// Raising the backend's version to 2 makes the second check end in the update prompt
		// instead of the up-to-date message.
		post("version", "version=2");
		personal.findViewById(R.id.rl_edition).performClick();
		assertEquals("有最新的软件更新，请下载安装", dialogMessage(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void logoutAsksThenClearsToken() throws Exception {
		Activity_Personal personal = openSettings();
		personal.findViewById(R.id.rl_exit).performClick();
		assertEquals("确定要退出吗？", dialogMessage(null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After logout the token is expected to be the empty string rather than removed, so a
		// missing key returning null would fail this assertion.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE)
				.getString("authToken", null));
		assertTrue(personal.isFinishing());
		Intent login = shadowOf(personal).peekNextStartedActivity();
		// Together these two flags make the login screen start in a fresh task, clearing the
		// existing back stack.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		next(personal, NewLoginActivity.class);
	}
}
