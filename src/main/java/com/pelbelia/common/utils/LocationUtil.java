/*
 * Opens an external map at a coordinate through a geo: view intent, and shows a toast when no app
 * can take it; one shared instance serves all callers.
 */
package com.pelbelia.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbelia.common.R;

public class LocationUtil {
    private static final LocationUtil sInstance = new LocationUtil();

    public static LocationUtil getInstance() {
        return sInstance;
    }

    /**
     * Hands the place to a map app through a geo: link.
     */
    public void mapNavigation(Context context, String address, double lng, double lat) {
        // Latitude comes first. The address is encoded into the label so that spaces or & don't
        // split the query.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.no_map_app);
        }
    }
}
