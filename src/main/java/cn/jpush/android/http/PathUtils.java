package cn.jpush.android.http;

import android.content.Context;

import java.io.File;

public final class PathUtils {

    // per-message directory, ending with a separator so a file name can be appended
    public static String getSavePath(Context context, String messageId) {
        return context.getFilesDir().getAbsolutePath() + File.separator + messageId + File.separator;
    }

    public static String getDirectory(Context context, String messageId) {
        return getSavePath(context, messageId);
    }
}
