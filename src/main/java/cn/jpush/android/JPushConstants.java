/*
 * Static slots for the shared application context and a default notification icon and title.
 */
package cn.jpush.android;

import android.content.Context;

public final class JPushConstants {
	public static Context applicationContext;
	public static int defaultIcon;
	public static String defaultTitle;
}
