package com.pelbelia.live.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpParams;

public class LiveHttpUtil {

    /**
     * Counts a share towards the user's daily task; nothing waits for the answer.
     */
    public static void dailyTaskShareLive() {
        HttpParams.of("Live.dailyTaskShareLive").post(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
    }
}
