/*
 * Exposes a custom message's title and orderId, each read by key through the inherited get.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CustomShopOrderMessageBean extends CustomJsonMessageBean {
    public String getTitle() {
        return get("title");
    }

    public String getOrderId() {
        return get("orderId");
    }
}
