package com.pelbelia.common.http;

/**
 * Answer of one backend call, on the main thread: code 0 is success, any other code comes with
 * the server's message.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    /**
     * The request did not reach the backend or its answer was not understood.
     */
    public void onError() {
    }

    public void onFinish() {
    }
}
