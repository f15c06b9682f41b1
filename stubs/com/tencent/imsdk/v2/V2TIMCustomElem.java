/*
 * STAND-IN for the chat SDK's custom message element: the custom data bytes.
 */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] mData;

    public V2TIMCustomElem(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
