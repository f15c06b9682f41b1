/*
 * Decodes local files at once on the calling thread. URLs are fetched on HttpClient's executor,
 * and their pictures are set back on the main thread. The image view's tag records the newest URL
 * asked for it, so a late answer for an earlier URL is dropped.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.http.HttpClient;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows pictures from a file or a URL with the platform decoder; URLs load on a background
 * thread, and a name without a scheme is a file stored on the backend.
 */
public class ImgLoader {

    public static void display(Context context, Object source, ImageView imageView) {
        if (source instanceof File) {
            Bitmap bitmap = BitmapFactory.decodeFile(((File) source).getAbsolutePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else if (source instanceof String && !TextUtils.isEmpty((String) source)) {
            String url = (String) source;
            // A bare name such as a.jpg becomes host + "/files/a.jpg".
            if (!url.contains("://")) {
                url = CommonAppConfig.getInstance().getHost() + "/files/" + url;
            }
            String target = url;
            imageView.setTag(R.id.img_url, target);
            HttpClient client = HttpClient.getInstance();
            client.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(target).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                Bitmap result = bitmap;
                client.runOnMain(() -> {
                    // A reused list row gets a new tag, so only the last requested picture lands;
                    // a failed download leaves the current image in place.
                    if (result != null && target.equals(imageView.getTag(R.id.img_url))) {
                        imageView.setImageBitmap(result);
                    }
                });
            });
        }
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // The placeholder shows at once and stays when the URL is empty or fails to load.
        imageView.setImageResource(R.mipmap.icon_avatar_placeholder);
        display(context, url, imageView);
    }
}
