/*
 * Shows one prebuilt notification on the handler's looper once its icon step is done.
 */
package cn.jpush.android.crash;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Posts a notification once its icon is downloaded (message.what = id, message.obj = icon path or null).
final class NotificationHandler extends Handler {
	private final Notification notification;
	private final NotificationManager notificationManager;

	NotificationHandler(Looper looper, Notification notification, NotificationManager notificationManager) {
		super(looper);
		this.notification = notification;
		this.notificationManager = notificationManager;
	}

	@Override
	public final void handleMessage(Message message) {
		// A null path leaves largeIcon as built, so the notification still shows without a
		// downloaded icon.
		if (message.obj != null) {
			notification.largeIcon = BitmapFactory.decodeFile((String) message.obj);
		}
		// Calling notify again with an id already shown replaces that notification rather than
		// adding a second one.
		notificationManager.notify(message.what, notification);
	}
}
