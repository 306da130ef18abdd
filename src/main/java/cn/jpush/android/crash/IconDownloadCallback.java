/*
 * Links a downloaded icon back to its pending notification. It records a receipt for the message,
 * then passes the icon path to the handler, which shows the notification under notificationId.
 */
package cn.jpush.android.crash;

import cn.jpush.android.JPushConstants;
import cn.jpush.android.message.PushMessage;
import cn.jpush.android.report.ReportHelper;

public final class IconDownloadCallback {
	private final NotificationHandler handler;
	private final int notificationId;
	private final PushMessage pushMessage;

	IconDownloadCallback(NotificationHandler handler, int notificationId, PushMessage pushMessage) {
		this.handler = handler;
		this.notificationId = notificationId;
		this.pushMessage = pushMessage;
	}

	public final void onDownloaded(String iconPath) {
		ReportHelper.report(pushMessage.messageId, 1018, null, JPushConstants.applicationContext);
		handler.obtainMessage(notificationId, iconPath).sendToTarget();
	}
}
