/*
 * STAND-IN for the chat SDK's message: sender, custom element and cloud custom data.
 */
package com.tencent.imsdk.v2;

/**
 * Holds a sender, a custom element wrapping the given bytes, and cloud custom data that can be set
 * later.
 */
public class V2TIMMessage {
    private final String mSender;
    private final V2TIMCustomElem mCustomElem;
    private String mCloudCustomData;

    public V2TIMMessage(String sender, byte[] customData) {
        mSender = sender;
        mCustomElem = new V2TIMCustomElem(customData);
    }

    public String getSender() {
        return mSender;
    }

    public V2TIMCustomElem getCustomElem() {
        return mCustomElem;
    }

    public String getCloudCustomData() {
        return mCloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        mCloudCustomData = cloudCustomData;
    }
}
