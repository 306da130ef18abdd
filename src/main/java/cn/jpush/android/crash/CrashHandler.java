/*
 * Records uncaught exceptions in a JSON array kept in a private app file, and later wraps that
 * array into a report. When a crash arrives, uncaughtException calls appendCrash. appendCrash
 * loads the stored list through readCache, then either bumps the count of the record with the same
 * stack trace or adds a new record. The result is written back by deleteCache and then writeCache
 * before the crash is handed on. buildReport reads the same file and, when enabled is set, wraps
 * the list with device and context info. Every JSON key and the file name come from the keys
 * table, which the static initializer fills before it creates the single instance.
 */
package cn.jpush.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.DeviceInfo;
import cn.jpush.android.JPushConstants;
import cn.jpush.android.http.DataUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * The handler that was the default when the instance was built; crashes are forwarded to it
     * unless it is this object.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Within this class only buildReport reads this flag, so crashes are stored whether or not it
     * is set.
     */
    public boolean enabled = false;
    private Context context;
    /**
     * Sixteen strings filled by the static initializer and looked up by index: they serve as JSON
     * keys, as the cache file name (index 10) and, at index 11, as a report value.
     */
    private static final String[] keys;

    // made by the first getInstance(), before this handler is installed: each crash is passed on to the one it replaces
    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        context = JPushConstants.applicationContext;
    }

    /**
     * Returns the object created in the static initializer; the class assigns instance nowhere
     * else, so every call gets the same object.
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns the stored crash list with this throwable merged in; it does not write the file,
     * which uncaughtException does right after.
     */
    private JSONArray appendCrash(Context context, Throwable throwable) {
        JSONArray arr = readCache(context);

        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();

        // readCache returns null for a missing, empty or unparsable file, so each of those cases
        // starts a fresh list that replaces the old contents when written.
        if (arr == null) {
            arr = new JSONArray();
        }

        String title = throwable.toString();
        // Use the last part that ends with one of the marker suffixes as the title
        try {
            // split takes a regular expression, hence the PatternSyntaxException catch; when there
            // is only one piece or no piece matches, the title stays throwable.toString().
            String[] lines = title.split("");
            if (lines.length > 1) {
                for (int i = lines.length - 1; i >= 0; --i) {
                    if (lines[i].endsWith(keys[8]) || lines[i].endsWith(keys[6])) {
                        title = lines[i];
                        break;
                    }
                }
            }
        } catch (NullPointerException ignored) {
        } catch (PatternSyntaxException ignored) {
        }
        try {
            // An identical stack trace only bumps the counter and moves to the end
            JSONObject existing = null;
            int idx = 0;
            for (; idx < arr.length(); ++idx) {
                // A stored record without the keys[0] field makes getString throw; the outer
                // JSONException catch then returns the list without this crash.
                JSONObject object = arr.optJSONObject(idx);
                if (object == null ||
                        !stackTrace.equals(object.getString(keys[0]))
                ) {
                    continue;
                }
                int count = object.getInt(keys[7]);
                ++count;
                object.put(keys[7], count);
                object.put(keys[3], System.currentTimeMillis());
                existing = object;
                break;
            }
            // Example: with records A, B, C and a match at index 1 whose count was 2, B gets count
            // 3 and a new timestamp, and the list becomes A, C, B, so the latest crash is last.
            if (existing != null) {
                arr = removeRecord(arr, idx);
                arr.put(existing);
                return arr;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(keys[3], System.currentTimeMillis());
            jsonObject.put(keys[0], stackTrace);
            jsonObject.put(keys[2], title);
            jsonObject.put(keys[7], 1);
            jsonObject.put(keys[9], DataUtils.getContextInfo(context));

            // If this lookup throws NameNotFoundException, the arr.put below is skipped and the
            // new record is dropped from the returned list.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                if (versionName == null) {
                    versionName = keys[5];
                }
                // versionCode is stored as a string, e.g. 42 becomes "42".
                String versionCode = packageInfo.versionCode + "";
                jsonObject.put(keys[1], versionName);
                jsonObject.put(keys[4], versionCode);
            }
            arr.put(jsonObject);
        } catch (JSONException ignored) {
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return arr;
    }

    /**
     * Builds a new array with every element except the one at skipIndex; an index outside the
     * range copies every element.
     */
    private static JSONArray removeRecord(JSONArray array, int skipIndex) {
        if (array == null) {
            return null;
        }
        JSONArray copy = new JSONArray();
        for (int i = 0; i < array.length(); ++i) {
            if (i != skipIndex) {
                try {
                    copy.put(array.get(i));
                } catch (JSONException e) {
                }
            }
        }
        return copy;
    }

    public static void deleteCache(Context context) {
        File file = new File(context.getFilesDir(), keys[10]);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Nothing is written when context is null, and I/O errors are swallowed, so a failed write
     * after the delete in uncaughtException leaves no stored list.
     */
    private static void writeCache(Context context, JSONArray array) {
        String data = array.toString();
        if (data != null && data.length() > 0) {
            if (context != null) {
                try {
                    FileOutputStream fos = context.openFileOutput(keys[10], Context.MODE_PRIVATE);
                    fos.write(data.getBytes());
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException ignored) {
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and parses it as one JSON array; any failure,
     * including malformed JSON, is caught and yields null, the same as a missing or empty file.
     */
    private static JSONArray readCache(Context context) {
        JSONArray arr = null;
        File file = new File(context.getFilesDir(), keys[10]);
        if (file.exists()) {
            try (FileInputStream fis = context.openFileInput(keys[10])) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while (true) {
                    int count = fis.read(buffer);
                    if (count != -1) {
                        out.write(buffer, 0, count);
                    } else {
                        break;
                    }
                }
                if (out.toString().length() > 0) {
                    arr = new JSONArray(out.toString());
                }
            } catch (Exception ignored) {
            }
        }
        return arr;
    }

    /**
     * Returns null when enabled is false or no list is stored. Otherwise it returns the list under
     * keys[15], device info, the constant keys[11] under keys[13], and context info. A
     * JSONException leaves the object partly filled rather than null.
     */
    public final JSONObject buildReport(Context context) {
        if (!enabled) {
            return null;
        }
        JSONObject object = null;
        JSONArray arr = readCache(context);
        if (arr != null) {
            object = new JSONObject();
            try {
                object.put(keys[15], arr);
                object.put(keys[14], DeviceInfo.getInfo());
                object.put(keys[13], keys[11]);
                object.put(keys[12], DataUtils.getContextInfo(context));
            } catch (JSONException ignored) {
            }
        }
        return object;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The merge needs the old file contents, so it has to run before deleteCache.
        JSONArray arr = appendCrash(context, throwable);

        // The file is removed and then rewritten with the complete merged list.
        deleteCache(context);
        writeCache(context, arr);

        // Skips forwarding when the captured handler is this object, which would otherwise
        // re-enter this method.
        if (defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
        // Reached after the forwarded handler returns, or at once when nothing was forwarded; the
        // throwable is rethrown wrapped in a RuntimeException.
        throw new RuntimeException(throwable);
    }

    // Decodes the XOR-masked string table
    static {
        // Each pass masks t character by character and stores the result by ti. The first pass,
        // with ti at -1, falls to the default case and fills slot 0. ti 0 through 13 then fill
        // slots 1 through 14, and ti 14 fills slot 15 and leaves the loop, sixteen passes in all.
        String[] decoded = new String[16];
        String t = "";
        int ti = -1;
        loop:
        while (true) {
            char[] chars = t.toCharArray();
            for (int i = 0, len = chars.length; len > i; i++) {
                char c = chars[i];
                // The mask cycles by position: 0 and 5 use '/', 1, 2, 6 and 7 use 'B', 3 and 8 use
                // '\r', 4 and 9 use 'Z'.
                switch (i % 5) {
                    case 0:
                        c ^= '/';
                        break;
                    case 1:
                        c ^= 'B';
                        break;
                    case 2:
                        c ^= 'B';
                        break;
                    case 3:
                        c ^= '\r';
                        break;
                    default:
                        c ^= 'Z';
                        break;
                }
                chars[i] = c;
            }
            String k = new String(chars).intern();
            switch (ti) {
                case 0:
                    decoded[1] = k;
                    ti = 1;
                    t = "";
                    break;
                case 1:
                    decoded[2] = k;
                    ti = 2;
                    t = "";
                    break;
                case 2:
                    decoded[3] = k;
                    ti = 3;
                    t = "";
                    break;
                case 3:
                    decoded[4] = k;
                    ti = 4;
                    t = "";
                    break;
                case 4:
                    decoded[5] = k;
                    ti = 5;
                    t = "";
                    break;
                case 5:
                    decoded[6] = k;
                    ti = 6;
                    t = "";
                    break;
                case 6:
                    decoded[7] = k;
                    ti = 7;
                    t = "";
                    break;
                case 7:
                    decoded[8] = k;
                    ti = 8;
                    t = "";
                    break;
                case 8:
                    decoded[9] = k;
                    ti = 9;
                    t = "";
                    break;
                case 9:
                    decoded[10] = k;
                    ti = 10;
                    t = "";
                    break;
                case 10:
                    decoded[11] = k;
                    ti = 11;
                    t = "";
                    break;
                case 11:
                    decoded[12] = k;
                    ti = 12;
                    t = "";
                    break;
                case 12:
                    decoded[13] = k;
                    ti = 13;
                    t = "";
                    break;
                case 13:
                    decoded[14] = k;
                    ti = 14;
                    t = "";
                    break;
                case 14:
                    decoded[15] = k;
                    break loop;
                default:
                    decoded[0] = k;
                    ti = 0;
                    t = "";
                    break;
            }
        }
        // The table is complete before the instance exists, so methods reached through getInstance
        // find all sixteen entries set.
        keys = decoded;
        instance = new CrashHandler();
    }
}
