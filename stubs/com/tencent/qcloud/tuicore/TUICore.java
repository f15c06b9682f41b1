/*
 * STAND-IN for the chat UI kit's core: startActivity opens a screen of this app by its simple
 * class name, as registered in the manifest.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Starts, as a new task, the first manifest activity whose name ends in a dot plus the given name;
 * if none matches, nothing happens.
 */
public class TUICore {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context;
    }

    public static void startActivity(String activityName, Bundle param) {
        try {
            ActivityInfo[] activities = sAppContext.getPackageManager()
                    .getPackageInfo(sAppContext.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent().setClassName(sAppContext, info.name);
                    if (param != null) {
                        intent.putExtras(param);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sAppContext.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
