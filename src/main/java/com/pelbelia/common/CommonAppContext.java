package com.pelbelia.common;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * The application: keeps the context that CommonAppConfig, toasts and words read, and starts the
 * chat and dialog libraries.
 */
public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DialogX.init(this);
        TUIChatService.init(this);
    }
}
