/*
 * Every call shares one cached thread pool for the blocking request and one main-thread handler
 * for the answer. Pending calls are grouped by tag in a concurrent map. A call leaves its list on
 * the main thread when its answer arrives, and cancel marks a whole group so that deliver is
 * skipped. deliver turns an answer into onSuccess or onError, then onFinish.
 */
package com.pelbelia.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Posts calls to the backend at CommonAppConfig's base URL with the user's uid and token, reads
 * the {"ret":200,"data":{"code","msg","info"}} answer and calls back on the main thread. Calls
 * carry a tag, so cancel(tag) drops those still under way.
 */
public class HttpClient {

    private static final HttpClient sInstance = new HttpClient();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Call>> mCalls = new ConcurrentHashMap<>();

    public static HttpClient getInstance() {
        return sInstance;
    }

    /**
     * canceled is volatile so that a cancel from any thread is seen by the delivering runnable.
     */
    private static class Call {
        volatile boolean canceled;
        Future<?> future;
    }

    public void post(String service, String tag, Map<String, Object> params, HttpCallback callback) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        Uri.Builder form = new Uri.Builder()
                .appendQueryParameter("uid", config.getUid())
                .appendQueryParameter("token", config.getToken());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // uid and token lead every form, followed by each param URL-encoded, with a null value
        // sent as empty; e.g. uid=5&token=t&goodsid=7.
        String body = form.build().getEncodedQuery();
        String url = config.getHost() + "/appapi/" + service;
        Call call = new Call();
        // One list per tag, created on first use; calls with the same tag share it, so cancel
        // reaches all of them.
        List<Call> calls = mCalls.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>());
        calls.add(call);
        call.future = mExecutor.submit(() -> {
            String answer = null;
            // An IOException leaves answer null, which deliver turns into onError.
            try {
                answer = request(url, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
            String result = answer;
            mHandler.post(() -> {
                // Removal and the canceled check both run on the main thread, after the request
                // has ended either way.
                calls.remove(call);
                if (!call.canceled) {
                    deliver(result, callback);
                }
            });
        });
    }

    static void deliver(String answer, HttpCallback callback) {
        JSONObject data = null;
        String[] array = null;
        try {
            JSONObject obj = answer == null ? null : JSON.parseObject(answer);
            // Only ret 200 counts as a reply. The inner code is passed on, so a refusal by the
            // server arrives as onSuccess with a nonzero code.
            if (obj != null && obj.getIntValue("ret") == 200) {
                data = obj.getJSONObject("data");
                JSONArray info = data.getJSONArray("info");
                array = new String[info == null ? 0 : info.size()];
                for (int i = 0; i < array.length; i++) {
                    Object item = info.get(i);
                    // Strings pass as they are, and other items are serialized back to JSON text:
                    // info [{"id":1}] gives the element {"id":1} for processData to parse.
                    array[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
                }
            }
        } catch (RuntimeException e) {
            array = null;
        }
        if (array == null) {
            callback.onError();
        } else {
            callback.onSuccess(data.getIntValue("code"), data.getString("msg"), array);
        }
        callback.onFinish();
    }

    /**
     * A blocking request; POST when body is not null. Gives the answer's text.
     */
    public String request(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 15 s between reads; a timeout surfaces as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // An HTTP error status makes getInputStream throw, so the caller sees an IOException
            // rather than an error page.
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }

    public void runOnMain(Runnable task) {
        mHandler.post(task);
    }

    public void cancel(String tag) {
        List<Call> calls = mCalls.remove(tag);
        if (calls != null) {
            for (Call call : calls) {
                call.canceled = true;
                // The flag alone keeps the callback from running; interrupting the worker may also
                // cut a blocking read short.
                call.future.cancel(true);
            }
        }
    }
}
