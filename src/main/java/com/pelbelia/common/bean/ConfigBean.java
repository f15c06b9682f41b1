/*
 * App config as CommonAppConfig stores it in JSON; the download link travels under the key
 * "apk_url".
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfigBean {
    private String downloadApkUrl;

    @JSONField(name = "apk_url")
    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    @JSONField(name = "apk_url")
    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }
}
