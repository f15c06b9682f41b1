/*
 * Uploads files one bean at a time inside HttpClient.execute. Each file's bytes go as
 * application/octet-stream to the host's /upload address, with uid, token and file name in the
 * query. The name found at data.info[0].name in the answer is written back into that bean. The
 * first failure ends the batch. The callback then gets the whole list and the flag through
 * client.runOnMain. startUpload hands every caller the same strategy instance.
 */
package com.pelbelia.common.upload;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Uploads files to the backend's /upload endpoint, which stores each one and answers the name
 * that later calls refer to it by. Beans without a local file keep the name they already hold.
 */
public class UploadUtil {

    /**
     * A single stateless strategy shared by every caller; the loop and its network calls run
     * inside client.execute.
     */
    private static final UploadStrategy sStrategy = (list, needCompress, callback) -> {
        HttpClient client = HttpClient.getInstance();
        client.execute(() -> {
            boolean success = true;
            for (UploadBean bean : list) {
                File file = bean.getOriginFile();
                // Beans with no local file are skipped and keep whatever remote name they hold, so
                // a list made only of such beans reports success.
                if (file == null) {
                    continue;
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    CommonAppConfig config = CommonAppConfig.getInstance();
                    // Uri.Builder encodes each query value, so a file name containing spaces or &
                    // stays one parameter.
                    String url = Uri.parse(config.getHost() + "/upload").buildUpon()
                            .appendQueryParameter("uid", config.getUid())
                            .appendQueryParameter("token", config.getToken())
                            .appendQueryParameter("name", file.getName()).build().toString();
                    JSONObject answer = JSON.parseObject(client.request(url, "application/octet-stream", HttpClient.readAll(in)));
                    JSONObject data = answer.getJSONObject("data");
                    // A nonzero data.code ends the batch at once: later beans are not tried, and
                    // earlier beans keep the names they were given.
                    if (data.getIntValue("code") != 0) {
                        success = false;
                        break;
                    }
                    bean.setRemoteFileName(data.getJSONArray("info").getJSONObject(0).getString("name"));
                } catch (IOException | RuntimeException e) {
                    // Read and network errors fail the batch the same way, as do runtime ones such
                    // as a missing data object or an empty info array.
                    success = false;
                    break;
                }
            }
            // The lambda below needs an effectively final copy of the flag.
            boolean result = success;
            client.runOnMain(() -> callback.onFinish(list, result));
        });
    };

    /**
     * Hands the shared strategy straight to the callback, synchronously on the caller's thread.
     */
    public static void startUpload(CommonCallback<UploadStrategy> callback) {
        callback.callback(sStrategy);
    }
}
