/*
 * Exposes the liveUid, cover, avatar and name fields of a custom message, each read by key through
 * the inherited get.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CustomLiveShareMessageBean extends CustomJsonMessageBean {
    public String getLiveUid() {
        return get("liveUid");
    }

    public String getCover() {
        return get("cover");
    }

    public String getAvatar() {
        return get("avatar");
    }

    public String getName() {
        return get("name");
    }
}
