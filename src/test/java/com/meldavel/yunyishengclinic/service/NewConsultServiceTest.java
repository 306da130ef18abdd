/*
 * Checks the notifications posted by NewConsultService and NewClinicConsultService for a signed-in
 * doctor. Each service is built, created and started once under Robolectric, and the test polls
 * the notification manager's shadow until the expected notifications exist. The consultation
 * service must post exactly two, whose title and text pairs are compared after sorting; the clinic
 * service must add at least one more with its own title.
 */
package com.meldavel.yunyishengclinic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.meldavel.yunyishengclinic.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/** The two services the home screen's alarms start: a notification per unread consultation. */
public class NewConsultServiceTest extends AppTest {
	@Test
	public void notifiesUnreadConsultationsAndClinicOrders() throws Exception {
		signIn("13800000001", "123456");
		ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// startCommand(0, 1) passes no flags and start id 1, as a first start would.
		Robolectric.buildService(NewConsultService.class).create().startCommand(0, 1);
		waitFor(() -> notifications.size() == 2);
		List<String> texts = new ArrayList<>();
		for (Notification notification : notifications.getAllNotifications()) {
			texts.add(shadowOf(notification).getContentTitle() + ":" + shadowOf(notification).getContentText());
		}
		// sort(null) uses String's natural order, so the check does not depend on the order the
		// notifications were posted.
		texts.sort(null);
		assertEquals("[新的咨询:最近总是失眠多梦，舌苔发白，该怎么调理？, 新的咨询:胃胀，饭后更明显。]", texts.toString());
		Robolectric.buildService(NewClinicConsultService.class).create().startCommand(0, 1);
		// More than two is awaited because the first two notifications stay posted.
		waitFor(() -> notifications.size() > 2);
		assertTrue(notifications.getAllNotifications().stream()
				.anyMatch(n -> "新的会诊".equals(shadowOf(n).getContentTitle().toString())));
	}
}
