/*
 * Receives a request's outcome: whether it succeeded, and the response body text.
 */
package cn.jpush.android.http;

public interface ResultCallback {
    void onResult(boolean ok, String body);
}
