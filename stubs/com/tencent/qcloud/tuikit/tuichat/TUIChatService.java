/*
 * STAND-IN for the chat UI kit's service: holds the application context.
 */
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;

public class TUIChatService {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        TUICore.init(sAppContext);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
