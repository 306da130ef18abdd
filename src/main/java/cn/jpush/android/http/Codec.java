/*
 * Reads and writes JSON objects as files under the app's files directory, and posts report arrays
 * off the calling thread.
 */
package cn.jpush.android.http;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Keeps the pending session report in a private file and sends reports.
public final class Codec {
    static int cachedReportSize;

    public static JSONObject loadJson(Context context, String name) {
        String text = FileUtils.readFile(new File(context.getFilesDir(), name).getPath());
        try {
            // A missing or unreadable file gives null from readFile, and text that is not valid
            // JSON also gives null.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveJson(Context context, String name, JSONObject json) {
        File file = new File(context.getFilesDir(), name);
        // Saving null deletes the file, so a later loadJson with the same name returns null.
        if (json == null) {
            file.delete();
        } else {
            FileUtils.writeFile(file.getPath(), json.toString().getBytes(), context);
        }
    }

    public static void recordSize(Context context, int size) {
        cachedReportSize = size;
    }

    public static void sendReport(final Context context, final JSONArray reports) {
        // Each call starts a new thread that posts the entries one by one in order; an entry that
        // is not an object comes out of optJSONObject as null.
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < reports.length(); i++) {
                    HttpHelper.postJson(context, reports.optJSONObject(i), true);
                }
            }
        }).start();
    }
}
