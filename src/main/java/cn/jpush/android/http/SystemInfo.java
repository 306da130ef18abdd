package cn.jpush.android.http;

import android.os.Build;

public final class SystemInfo {

    // the system version and the device model, joined
    public static String getCombinedInfo() {
        return Build.VERSION.RELEASE + "," + Build.MODEL;
    }
}
