/*
 * Starts an activity for its result without registering a launcher in advance. Each call registers
 * a fresh launcher under a unique key with the activity's result registry, then launches it. The
 * launcher unregisters itself when the result arrives.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.pelbelia.common.interfaces.ActivityResultCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityResultUtil {
    /**
     * Makes each key distinct (result_1, result_2, and so on), so overlapping calls never share a
     * launcher.
     */
    private static final AtomicInteger sKey = new AtomicInteger();

    /**
     * Starts the intent and hands its result back once: RESULT_OK to onSuccess, else onFailure.
     */
    @SuppressWarnings("unchecked")
    public static void startActivityForResult(FragmentActivity activity, Intent intent, ActivityResultCallback callback) {
        // The one-element array lets the result lambda reach the launcher that is still being
        // built.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("result_" + sKey.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistering first frees the key and its callback before the caller's code
                    // runs.
                    launcher[0].unregister();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailure();
                    }
                });
        launcher[0].launch(intent);
    }
}
