/*
 * Resolves a folder named after the app_name string and creates it if absent. The folder sits
 * under external storage when that is mounted, otherwise under the internal files directory.
 * createCaptureFile names a new JPEG inside it.
 */
package com.meldavel.yunyishengclinic.utils;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.meldavel.yunyishengclinic.R;

import java.io.File;

public class StorageUtils {
    /**
     * A null start makes the first segment a relative path; for example, joinPaths(null, "a", "b")
     * gives a/b, and no segments returns path unchanged.
     */
    public static File joinPaths(File path, String...subPaths) {
        for(String subPath: subPaths) {
            if(path == null)
                path = new File(subPath);
            else
                path = new File(path, subPath);
        }
        return path;
    }

    public static String getStoragePath(Context context) {
        File baseFile = context.getFilesDir();
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED))
            baseFile = Environment.getExternalStorageDirectory();
        String appName = context.getString(R.string.app_name);
        File fullFile = joinPaths(baseFile, appName);
        if(!fullFile.exists()) fullFile.mkdirs();

        Log.e("storage path", fullFile.getAbsolutePath());
        return fullFile.getAbsolutePath();
    }

    public static File createCaptureFile(Context context) {
        // The name is based on milliseconds since boot, such as 123456_capture.jpg; only the File
        // object is made, not the file.
        String name = SystemClock.elapsedRealtime() + "_capture" + ".jpg";
        return new File(getStoragePath(context), name);
    }
}
