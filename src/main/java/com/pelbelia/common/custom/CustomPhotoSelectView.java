/*
 * Keeps an ordered list of PhotoBeans and rebuilds every tile from it whenever the list changes,
 * so the views hold no state of their own. Each photo becomes a square tile. An http path or a
 * local file is loaded through ImgLoader, and a video shows a placeholder. The add tile opens the
 * gallery through MediaUtil, which needs the view to sit in a FragmentActivity.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.pelbelia.common.R;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.utils.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of chosen photos (local paths or backend URLs) ending in an add tile that picks one more
 * from the gallery; tapping a photo removes it.
 */
public class CustomPhotoSelectView extends LinearLayout {

    public static class PhotoBean {
        private final String mPath;
        /**
         * 0 for a picked image; 1 marks a video whatever the path.
         */
        private final int mType;

        public PhotoBean(String path, int type) {
            mPath = path;
            mType = type;
        }

        public String getPath() {
            return mPath;
        }

        /**
         * Type 1, or a path naming a video file.
         */
        public boolean isVideo() {
            // Lowercased so that CLIP.MP4 also counts as a video.
            String path = mPath.toLowerCase();
            return mType == 1 || path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".3gp");
        }
    }

    private final List<PhotoBean> mPhotos = new ArrayList<>();

    public CustomPhotoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        render();
    }

    public List<PhotoBean> getPhoto() {
        // The live list is returned, not a copy; the tiles are redrawn only by setPhotos, taps and
        // picks.
        return mPhotos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        mPhotos.clear();
        mPhotos.addAll(photos);
        render();
    }

    private ImageView tile() {
        ImageView view = new ImageView(getContext());
        // 72 dp in pixels, e.g. 216 px at density 3, with a gap of one eighth of that, 27 px, to
        // the right.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = size / 8;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    private void render() {
        removeAllViews();
        for (PhotoBean photo : mPhotos) {
            ImageView view = tile();
            // The add icon fills an image tile until ImgLoader replaces it; for a URL it stays
            // until the background load finishes.
            view.setImageResource(photo.isVideo() ? R.mipmap.icon_video_placeholder : R.mipmap.shop_photo_add);
            if (!photo.isVideo()) {
                ImgLoader.display(getContext(), photo.getPath().startsWith("http") ? photo.getPath() : new File(photo.getPath()), view);
            }
            view.setOnClickListener(v -> {
                // PhotoBean does not override equals, so removal matches the tapped bean itself
                // even when two beans share a path.
                mPhotos.remove(photo);
                render();
            });
            addView(view);
        }
        ImageView add = tile();
        add.setId(R.id.btn_add_photo);
        add.setImageResource(R.mipmap.shop_photo_add);
        add.setOnClickListener(v -> MediaUtil.getImageByAlumb((FragmentActivity) getContext(), false, new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                mPhotos.add(new PhotoBean(file.getAbsolutePath(), 0));
                render();
            }

            @Override
            public void onFailure() {
            }
        }));
        addView(add);
    }
}
