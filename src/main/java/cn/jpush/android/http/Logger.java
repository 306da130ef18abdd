/*
 * Thin wrappers over android.util.Log: d and debug log at debug level, e and logErrorWithTag at
 * error level, and warn(tag, message) at warning level.
 */
package cn.jpush.android.http;

import android.util.Log;

// The SDK's log calls; the calls without arguments lost their messages when the build was stripped.
public final class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logErrorWithTag(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Each argument-less method from here down has an empty body and logs nothing; only the tag
     * and message forms above reach Log.
     */
    public static void debug() {
    }

    public static void error() {
    }

    public static void exception() {
    }

    public static void failure() {
    }

    public static void info() {
    }

    public static void verbose() {
    }

    public static void warn() {
    }

    public static void logDebug() {
    }

    public static void logError() {
    }

    public static void logException() {
    }

    public static void logInfo() {
    }

    public static void logVerbose() {
    }

    public static void logWarning() {
    }

    public static void logCloseError() {
    }
}
