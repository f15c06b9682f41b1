/*
 * Turns a custom message's bytes into a JSON object when the message is processed and keeps it, so
 * that subclasses read their fields through get.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;

/**
 * A custom message whose data is a JSON object; the beans read their fields from it.
 */
public abstract class CustomJsonMessageBean extends TUIMessageBean {
    /**
     * Starts as an empty object, so get works before any message has been processed.
     */
    private JSONObject mData = new JSONObject();

    @Override
    public void onProcessMessage(V2TIMMessage message) {
        // A message with no custom element, or an element with no data, ends up with an empty
        // object.
        byte[] data = message.getCustomElem() == null ? null : message.getCustomElem().getData();
        JSONObject obj = data == null ? null : JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        // A null parse result also resets the data to an empty object rather than leaving it null.
        mData = obj == null ? new JSONObject() : obj;
    }

    protected String get(String key) {
        String value = mData.getString(key);
        // An absent key gives an empty string, never null; for example, a message without goodsId
        // makes getGoodsId return "".
        return value == null ? "" : value;
    }
}
