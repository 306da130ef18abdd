package cn.jpush.android.crash;

import java.util.HashMap;

// Notification builders by source type, kept in their serialized form (see NotificationStyle).
final class NotificationSourceFactory {
	static final HashMap<Integer, String> styles = new HashMap<Integer, String>();

	static NotificationSource createSource(int sourceType) {
		String style = styles.get(sourceType);
		return style == null ? new BaseNotification() : NotificationStyle.parseStyle(style);
	}

	static boolean isCustomized(int sourceType) {
		return styles.containsKey(sourceType);
	}
}
