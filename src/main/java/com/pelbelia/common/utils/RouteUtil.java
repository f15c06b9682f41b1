/*
 * Starts activities of other modules by fully qualified class name set on the intent, so this
 * module compiles without them. Each public method fills its named extras and goes through
 * forward.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens screens by name, so that common code needs no compile-time link to them.
 */
public class RouteUtil {
    /**
     * These names must match the target classes exactly; a mismatch is not caught at compile time
     * and only fails when startActivity runs.
     */
    public static final String PATH_USER_HOME = "com.pelbelia.main.activity.UserHomeActivity";
    public static final String PATH_GOODS_DETAIL = "com.pelbelia.mall.activity.GoodsDetailActivity";

    private static void forward(Context context, String path, Intent intent) {
        intent.setClassName(context, path);
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void forwardUserHome(Context context, String toUid) {
        forward(context, PATH_USER_HOME, new Intent().putExtra("toUid", toUid));
    }

    public static void forwardGoodsDetail(Context context, String goodsId, boolean fromShop, String liveUid, String sender) {
        forward(context, PATH_GOODS_DETAIL, new Intent()
                .putExtra("goodsId", goodsId)
                .putExtra("fromShop", fromShop)
                .putExtra("liveUid", liveUid)
                .putExtra("sender", sender));
    }

    /**
     * Differs from forwardGoodsDetail by adding outside as true and sending no liveUid or sender
     * extras.
     */
    public static void forwardGoodsDetailOutSide(Context context, String goodsId, boolean fromShop) {
        forward(context, PATH_GOODS_DETAIL, new Intent()
                .putExtra("goodsId", goodsId)
                .putExtra("fromShop", fromShop)
                .putExtra("outside", true));
    }
}
