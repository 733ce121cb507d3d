/*
 * Saves a bitmap as a full-quality JPEG under a new timestamped name in the shared Pictures
 * directory, asks the media scanner to index it, and returns the file.
 */
package com.pelverix.wxshare.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG into the public pictures folder and tells the media scanner, so
     * the gallery shows it. A null bitmap (the image could not be had) writes nothing.
     */
    public static File saveImage(Context context, Bitmap bitmap) throws IOException {
        // A null bitmap throws IOException before any directory or file is touched, so callers
        // catch the exception rather than test for a null result.
        if (bitmap == null) {
            throw new IOException("no image to save");
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "wxshare_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG setting, and the finally block closes the stream
            // even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file;
    }
}
