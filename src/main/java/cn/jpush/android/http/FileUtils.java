/*
 * Reads a whole file as UTF-8 text and writes a byte array to a path, reporting failure as null or
 * false instead of throwing.
 */
package cn.jpush.android.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static String readFile(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Copies the file in 1 KB chunks until read returns -1, so the whole file ends up in
            // memory whatever its size.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, byte[] data, Context context) {
        File file = new File(path);
        // Creates any missing parent folders so the stream can open; an existing file is
        // overwritten, not appended to.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
