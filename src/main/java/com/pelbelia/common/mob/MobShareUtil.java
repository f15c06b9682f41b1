/*
 * Opens the system chooser with one plain-text share and reports to the MobCallback straight away.
 */
package com.pelbelia.common.mob;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.pelbelia.common.CommonAppContext;

/**
 * Shares through Android's own share sheet; the chosen type names the target the user picked.
 */
public class MobShareUtil {

    public void execute(String type, ShareData data, MobCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // The description and the web link go on separate lines.
        send.putExtra(Intent.EXTRA_TEXT, data.getDes() + "\n" + data.getWebUrl());
        Intent chooser = Intent.createChooser(send, data.getTitle());
        // Needed because the chooser starts from the application context, which has no task of its
        // own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            CommonAppContext.sInstance.startActivity(chooser);
            // Success means the chooser opened, not that anything was shared; the type is echoed
            // back.
            callback.onSuccess(type);
        } catch (ActivityNotFoundException e) {
            callback.onError();
        }
        callback.onFinish();
    }
}
