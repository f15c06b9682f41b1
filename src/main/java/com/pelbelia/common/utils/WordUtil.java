/*
 * Looks up a string resource through CommonAppContext's instance.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class WordUtil {
    public static String getString(int resId) {
        return CommonAppContext.sInstance.getString(resId);
    }
}
