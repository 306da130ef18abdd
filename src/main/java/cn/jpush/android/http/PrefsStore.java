/*
 * A single shared instance that stores long and string values in one private SharedPreferences
 * file named after this class.
 */
package cn.jpush.android.http;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefsStore.class.getName(), Context.MODE_PRIVATE);
    }

    public void putLong(Context context, String key, long value) {
        // commit writes to disk before it returns, so getLong can read the value as soon as this
        // call ends.
        prefs(context).edit().putLong(key, value).commit();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
