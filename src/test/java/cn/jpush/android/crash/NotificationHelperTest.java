/*
 * Runs NotificationHelper and CrashHandler under Robolectric with a plain Application. It builds a
 * notification from a PushMessage and checks how notification ids are derived. It checks that a
 * banner-style message becomes a broadcast limited to this app. It also checks that a crash passed
 * to CrashHandler reaches the default handler installed before it and comes back out wrapped.
 */
package cn.jpush.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.JPushConstants;
import cn.jpush.android.message.PushMessage;

// the SDK needs none of the app, so a plain Application hosts it
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

	@Test
	public void buildsPlainNotificationAndIdsFromAliasOrMessageId() {
		PushMessage message = new PushMessage();
		message.messageId = "msg-1";
		message.title = "Title";
		message.contentText = "Text";
		message.notificationFlags = 1;
		Notification notification = NotificationHelper.buildNotification(RuntimeEnvironment.getApplication(), 7, new Intent(), message, false, false);
		// No icon is set on the message, so the system email icon is what the test expects the
		// helper to use.
		assertEquals(android.R.drawable.sym_action_email, notification.icon);
		assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// notificationFlags 1 is expected to give exactly FLAG_AUTO_CANCEL and no other flag.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);

		// For the same message id, the id for second argument 1 is 13889152 above the id for 0.
		assertEquals(13889152, NotificationHelper.getNotificationId(message, 1) - NotificationHelper.getNotificationId(message, 0));
		// Once an alias of "42" is set, the id for argument 1 is 42 itself, not derived from the
		// message id.
		message.alias = "42";
		assertEquals(42, NotificationHelper.getNotificationId(message, 1));
	}

	@Test
	public void bannerMessageIsBroadcastToThisAppOnly() {
		PushMessage message = new PushMessage();
		message.messageId = "msg-2";
		message.style = 0;
		Application app = RuntimeEnvironment.getApplication();
		NotificationHelper.processNotification(app, message);
		// The first broadcast names the app's own package, so it goes to no other app.
		assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
	}

	@Test
	public void crashHandlerPassesTheCrashOnToThePreviousHandler() {
		final Throwable[] passed = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// A recording handler is made the default, so the test can see where the crash is passed
		// on.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed[0] = e);
		JPushConstants.applicationContext = RuntimeEnvironment.getApplication();
		RuntimeException crash = new RuntimeException("crash");
		Throwable thrown = null;
		try {
			CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
		} catch (RuntimeException e) {
			// The handler is expected to rethrow the crash wrapped in a RuntimeException, with the
			// original as its cause.
			thrown = e.getCause();
		} finally {
			// Restores the earlier default handler, so tests that run after this one are
			// unaffected.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertSame(crash, thrown);
		assertSame(crash, passed[0]);
	}
}
