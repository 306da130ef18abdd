/*
 * Drives the app start from SplashActivity under Robolectric. launch() builds the splash screen,
 * advances the main looper by three seconds and checks that the splash is finishing, so each test
 * can follow the screen it went on to. One test walks a first run through the guide pager to the
 * home and login screens and checks the first-run flag saved in the meldavel_pref preferences. The
 * other signs in first, then checks that the home screen stays open and that each of its four
 * buttons starts its own screen.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start as a user meets it, from the launcher screen; also the README's start command. */
public class StartTest extends AppTest {
	private static Activity launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Started screen: SplashActivity");
		// idleFor moves the paused main looper's clock on three seconds, so anything the splash
		// posted to run within that time runs now; without it the splash would not be finishing
		// and the assertion below would fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void firstRunShowsGuideThenLogin() {
		WelcomeActivity welcome = next(launch(), WelcomeActivity.class);
		((ViewPager) welcome.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
		View start = welcome.findViewById(R.id.btn_start);
		assertTrue(start.performClick());
		// The click must store "1" under isFirst; "0" is only the default getString returns when
		// the key is absent, so a click that saves nothing fails here.
		assertEquals("1", RuntimeEnvironment.getApplication()
				.getSharedPreferences("meldavel_pref", Context.MODE_PRIVATE).getString("isFirst", "0"));
		NewMainActivity home = next(welcome, NewMainActivity.class);
		// No sign-in has happened in this test, and the home screen goes straight on to the login
		// screen.
		next(home, NewLoginActivity.class);
	}

	@Test
	public void savedTokenOpensHome() throws Exception {
		// Signing in before launch leaves a saved token, which sends the splash to the home screen
		// instead of the guide.
		signIn("13800000001", "123456");
		NewMainActivity home = next(launch(), NewMainActivity.class);
		assertFalse(home.isFinishing());
		// buttons[i] must start screens[i]: the two arrays are paired by index, so they must keep
		// the same length and order.
		int[] buttons = {R.id.btn_special, R.id.btn_healthcare, R.id.btn_parties, R.id.btn_setting};
		Class<?>[] screens = {ExpertOrderActivity.class, Activity_HC_Record.class, Activity_Parties.class,
				Activity_Personal.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop
			// checks only the start its own click caused.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
