/*
 * Reads goodsId from the message's JSON data, giving an empty string when the key is absent.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CustomGoodsMessageBean extends CustomJsonMessageBean {
    public String getGoodsId() {
        return get("goodsId");
    }
}
