package com.pelbelia.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Writes the bitmap into dir under name; null when it can't be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, File dir, String name, Bitmap.CompressFormat format, int quality) {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
