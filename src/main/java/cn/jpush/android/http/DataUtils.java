/*
 * Collects device and app details for reports and notifications: the package and network type,
 * ANDROID_ID, the first install time, an MD5 hash, and the launch intent for a message's target
 * package.
 */
package cn.jpush.android.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.message.PushMessage;

public final class DataUtils {

    public static String getClientInfo(Context context) {
        // Joins the package name, system version and model with commas, giving "pkg,VER,MODEL".
        return context.getPackageName() + "," + SystemInfo.getCombinedInfo();
    }

    // the package and the active network type
    public static JSONObject getContextInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            info.put("package", context.getPackageName());
            // With no active network this is null and is recorded as "none"; otherwise it is a
            // type name such as "WIFI" or "MOBILE".
            info.put("network", network == null ? "none" : network.getTypeName());
        } catch (JSONException e) {
        }
        return info;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // the time the app was installed, which tells installs on one device apart
    public static String getInstallId(Context context) {
        try {
            // Milliseconds since the epoch, as a decimal string; the result is null only if the
            // package lookup fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String hash(String value) {
        // Goes through RequestAuth.digest, which gives 32 hex characters for the UTF-8 bytes, or
        // null if digesting throws.
        return RequestAuth.digest(value);
    }

    // opens the app the message is meant for
    public static Intent getNotificationIntent(Context context, PushMessage pushMessage, boolean flag) {
        // A null or empty targetPackage falls back to this app's own package;
        // getLaunchIntentForPackage returns null if that package is absent or has no launcher
        // activity.
        String packageName = StringUtils.isEmpty(pushMessage.targetPackage) ? context.getPackageName() : pushMessage.targetPackage;
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isComponentRegistered(Context context, String className) {
        try {
            // Only receivers are looked up, so a class declared as an activity or service gives
            // false.
            context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // no quiet hours can be set in this build
    public static boolean isSilenceTime(Context context) {
        return false;
    }

    public static void reportActivityState(Context context, String key, String activityName, int state) {
        try {
            // Sends a one-element array shaped {key: {activityName: state}} on a new thread
            // through Codec.sendReport.
            Codec.sendReport(context, new JSONArray().put(new JSONObject().put(key, new JSONObject().put(activityName, state))));
        } catch (JSONException e) {
        }
    }
}
