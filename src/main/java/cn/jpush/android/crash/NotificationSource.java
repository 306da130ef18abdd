/*
 * Contract for objects that build a Notification from message text and extras and that report a
 * stored text.
 */
package cn.jpush.android.crash;

import android.app.Notification;

import java.util.Map;

public interface NotificationSource {
	public Notification build(String content, Map extra);
	public String getText();
}
