/*
 * Tests the update offered by the settings screen's version check. prompt() sets the server's
 * version to 2 and opens the settings so the check offers an update; click() presses a button on
 * the latest dialog and idles the main looper. The tests follow three outcomes: a full download
 * that fills the progress bar, closes it and starts the installer on a file matching what the
 * server serves; a download cancelled while the backend is held; and a download that fails because
 * a plain file takes the package folder's place.
 */
package com.meldavel.yunyishengclinic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.activity.Activity_Personal;
import com.meldavel.yunyishengclinic.activity.Activity_PersonalTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The app update offered by the settings screen's version check: download, cancel, install. */
public class AppUpdaterTest extends AppTest {
	/** Opens the settings, checks the version (server at 2) and answers the prompt with the button. */
	private static Activity_Personal prompt() throws Exception {
		// The version is set before the settings open, so the check sees 2.
		post("version", "version=2");
		Activity_Personal personal = Activity_PersonalTest.openSettings();
		personal.findViewById(R.id.rl_edition).performClick();
		// The update prompt must be showing before either test presses a button on it.
		assertEquals("有最新的软件更新，请下载安装", Activity_PersonalTest.dialogMessage(null));
		return personal;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadsWithProgressThenHandsPackageToInstaller() throws Exception {
		Activity_Personal personal = prompt();
		click(AlertDialog.BUTTON_POSITIVE);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still finds it.
		waitFor(() -> shadowOf(personal).peekNextStartedActivity() != null);
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
		assertFalse(progress.isShowing());
		Intent install = shadowOf(personal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// An empty version call answers with the same data, whose url is the file the app
		// downloaded.
		String url = post("version", "").getJSONObject("data").getString("url");
		try (InputStream served = new URL(url).openStream()) {
			// The saved package, read from the install intent's data path, must match the served
			// file byte for byte.
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
		}
	}

	@Test
	public void cancelStopsDownload() throws Exception {
		Activity_Personal personal = prompt();
		// The backend answers one call at a time: holding it keeps the download waiting until cancelled.
		synchronized (server) {
			click(AlertDialog.BUTTON_POSITIVE);
			click(AlertDialog.BUTTON_NEGATIVE);
		}
		// A second of real time lets the released download end before the looper runs what it
		// posted.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// After a cancel no installer may have been started.
		assertNull(shadowOf(personal).getNextStartedActivity());
	}

	@Test
	public void failedDownloadClosesProgressAndSaysSo() throws Exception {
		Activity_Personal personal = prompt();
		// A file where the package's folder goes: the storage cannot take the package.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "clinicvendor").createNewFile());
		click(AlertDialog.BUTTON_POSITIVE);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// On failure the progress dialog must close before the toast is checked.
		waitFor(() -> !progress.isShowing());
		assertEquals("更新下载失败，请重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(personal).getNextStartedActivity());
	}
}
