/*
 * Exposes a custom message's text, id, sender nickname and sender avatar, each read by key through
 * the inherited get; CustomRedPackReceiveMessageBean extends it with the receiver's nickname.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CustomRedPackMessageBean extends CustomJsonMessageBean {
    public String getText() {
        return get("text");
    }

    public String getId() {
        return get("id");
    }

    public String getSendNickName() {
        return get("sendNickName");
    }

    public String getSendAvatar() {
        return get("sendAvatar");
    }
}
