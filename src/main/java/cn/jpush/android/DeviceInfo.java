/*
 * Holds process-wide SDK settings: the app key, the notification limit, and a JSON snapshot of the
 * phone's model and system version.
 */
package cn.jpush.android;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.http.StringUtils;

public final class DeviceInfo {
	// set when the SDK is initialised with the host app's key
	public static String appKey;
	public static int maxNotificationCount = 5;

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * True once appKey holds any non-empty string; both null and "" count as not initialised.
	 */
	public static boolean isInitialized() {
		return !StringUtils.isEmpty(appKey);
	}

	public static JSONObject getInfo() {
		JSONObject info = new JSONObject();
		try {
			info.put("model", Build.MODEL);
			info.put("os_version", Build.VERSION.RELEASE);
		} catch (JSONException e) {
		}
		return info;
	}

	public static int getMaxNotificationCount(Context context) {
		return maxNotificationCount;
	}
}
