/*
 * STAND-IN for AndroidUtilCode's ScreenUtils (not served): only getScreenWidth.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
