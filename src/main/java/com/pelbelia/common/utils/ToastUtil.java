/*
 * Shows short toasts through CommonAppContext's instance; null or empty text shows nothing, and a
 * resource id goes through the same check.
 */
package com.pelbelia.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelbelia.common.CommonAppContext;

public class ToastUtil {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(CommonAppContext.sInstance, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(WordUtil.getString(resId));
    }
}
