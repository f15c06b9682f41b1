package com.pelbelia.common.http;

public class CommonHttpUtil {

    public static void getGoodsInfo(String goodsId, HttpCallback callback) {
        HttpParams.of("Shop.getGoodsInfo").param("goodsid", goodsId).post(callback);
    }

    /**
     * Claims a red packet; liveUid is empty for a packet sent in a chat.
     */
    public static void robRedPack(String liveUid, String redPackId, HttpCallback callback) {
        HttpParams.of("Red.robRedPack").param("liveuid", liveUid).param("redid", redPackId).post(callback);
    }
}
