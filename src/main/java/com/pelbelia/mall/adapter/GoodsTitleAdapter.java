/*
 * Pages a ViewPager over an optional video followed by the banner image URLs. When a video URL is
 * present, page 0 is a VideoView and each later position maps to the banner one index lower. The
 * adapter keeps the last VideoView it created, so that resumePlayVideo and pausePlayVideo can act
 * on it.
 */
package com.pelbelia.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelbelia.common.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's banner pages: the video first when there is one, then each picture.
 */
public class GoodsTitleAdapter extends PagerAdapter {
    private final Context mContext;
    private final String mVideoUrl;
    private final String mVideoThumb;
    private final List<String> mBannerList;
    private VideoView mVideoView;

    public GoodsTitleAdapter(Context context, String videoUrl, String videoThumb, List<String> bannerList) {
        mContext = context;
        mVideoUrl = videoUrl;
        mVideoThumb = videoThumb;
        // A null list becomes an empty one, so getCount and the index math need no null checks.
        mBannerList = bannerList == null ? new ArrayList<>() : bannerList;
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(mVideoUrl);
    }

    @Override
    public int getCount() {
        // For example, three banners plus a video give 4 pages; three banners alone give 3.
        return mBannerList.size() + (hasVideo() ? 1 : 0);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (hasVideo() && position == 0) {
            mVideoView = new VideoView(mContext);
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
            // The thumbnail string is only stored as the content description, and no image is
            // loaded from it.
            mVideoView.setContentDescription(mVideoThumb);
            // Playback starts as soon as the video page is created.
            mVideoView.start();
            view = mVideoView;
        } else {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a video, position 1 reads banner 0; without one, positions map straight across.
            ImgLoader.display(mContext, mBannerList.get(position - (hasVideo() ? 1 : 0)), image);
            view = image;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view does not clear mVideoView, so pause and resume still reach the last
        // video page after it leaves the container.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its view, so identity comparison matches a page to its object.
        return view == object;
    }

    public void resumePlayVideo() {
        // Both controls do nothing until the video page has been created at least once.
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void pausePlayVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }
}
