/*
 * Decodes an image file scaled down by a power of two so that neither side exceeds 1000 pixels. It
 * opens the file twice, once to read the bounds only and once to decode the pixels.
 */
package com.meldavel.yunyishengclinic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapLoader {
    public static int sampleCount = 0;
    public static ArrayList bitmapCache = new ArrayList();

    public static Bitmap loadSampledBitmap(String path)throws IOException{
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the stream
        // is then closed, so a fresh stream is opened for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();
        // halve the size until both sides fit within 1000 pixels
        int i = 0;
        // For example, a 2500x1800 image shifts to 1250x900 at i=1, which still exceeds 1000, and
        // to 625x450 at i=2, so inSampleSize becomes 4.
        while ((opts.outWidth >> i > 1000)
                || (opts.outHeight >> i > 1000)) {
            ++i;
        }

        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        opts.inSampleSize = (int) Math.pow(2.0D, i);
        // This must be reset to false, or the second decode would again return no bitmap.
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, opts);
        bis.close();
        return bitmap;
    }
}
