/*
 * STAND-IN for the chat UI kit's message bean: wraps a V2TIMMessage and lets the subclass read it.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class TUIMessageBean {
    private V2TIMMessage mV2TIMMessage;

    public void setCommonAttribute(V2TIMMessage message) {
        mV2TIMMessage = message;
        onProcessMessage(message);
    }

    public abstract void onProcessMessage(V2TIMMessage message);

    public V2TIMMessage getV2TIMMessage() {
        return mV2TIMMessage;
    }

    public String getSender() {
        return mV2TIMMessage.getSender();
    }
}
