/*
 * Fetches one picture, either from the camera or from a content picker, through
 * ActivityResultUtil. The picture is stored as a .jpg-named file in the activity's cache
 * directory. Both paths end in result, which sends onSuccess with the file or onFailure when
 * nothing usable came back. A cancelled or failed activity goes to onFailure directly.
 */
package com.pelbelia.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.pelbelia.common.interfaces.ActivityResultCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the platform camera or gallery and hands it back as a file in the cache.
 */
public class MediaUtil {

    /**
     * beforeCamera runs before launch. No output Uri is given, so the camera returns only a small
     * bitmap in the data extra, which is saved as JPEG at quality 90.
     */
    public static void getImageByCamera(FragmentActivity activity, boolean needCrop, ImageResultCallback callback) {
        callback.beforeCamera();
        ActivityResultUtil.startActivityForResult(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                // A missing intent, missing extras or a missing data bitmap all yield null, and so
                // onFailure.
                Bitmap bitmap = intent == null || intent.getExtras() == null ? null : (Bitmap) intent.getExtras().get("data");
                // Saved as camera_<millis>.jpg in the cache; a failed write gives null.
                File file = bitmap == null ? null : FileUtil.saveBitmapToFile(bitmap, activity.getCacheDir(),
                        "camera_" + System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG, 90);
                result(file, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Asks any content picker for one image of any subtype. The chosen Uri is copied into the
     * cache, so the caller always receives a plain file.
     */
    public static void getImageByAlumb(FragmentActivity activity, boolean needCrop, ImageResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ActivityResultUtil.startActivityForResult(activity, intent, new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                Uri uri = intent == null ? null : intent.getData();
                result(uri == null ? null : copyToCache(activity, uri), callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Single exit for both paths: a non-null file means success.
     */
    private static void result(File file, ImageResultCallback callback) {
        if (file != null) {
            callback.onSuccess(file);
        } else {
            callback.onFailure();
        }
    }

    /**
     * Streams the Uri's bytes into album_<millis>.jpg in 8 KB chunks; an IOException while
     * opening, reading or writing returns null.
     */
    private static File copyToCache(FragmentActivity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
