/*
 * Emptiness test that accepts null; a whitespace-only string such as " " counts as non-empty.
 */
package cn.jpush.android.http;

public final class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
