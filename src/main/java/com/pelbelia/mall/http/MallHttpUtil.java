/*
 * Maps each shop action to one static call that names the server action, adds the given fields and
 * posts them, returning the answer to the callback. updateMerchant and applyLifeShop take a ready
 * map of fields, so the caller decides their keys. No state is kept, and none of these requests
 * gets a tag.
 */
package com.pelbelia.mall.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpParams;

import java.util.Map;

public class MallHttpUtil {

    /**
     * A local shop with its distance from lat/lng.
     */
    public static void getShopInfo(String uid, String lat, String lng, HttpCallback callback) {
        // uid goes out under the key touid, and lat and lng are strings, so the caller formats the
        // numbers.
        HttpParams.of("Shop.getShopInfo").param("touid", uid).param("lat", lat).param("lng", lng).post(callback);
    }

    public static void merchantPay(String uid, String amount, String remark, int type, HttpCallback callback) {
        // The amount is sent as text and the type as an int; the recipient goes under touid.
        HttpParams.of("Shop.merchantPay").param("touid", uid).param("amount", amount).param("remark", remark)
                .param("type", type).post(callback);
    }

    public static void updateMerchant(Map<String, Object> params, HttpCallback callback) {
        // The map's keys and values are sent as given, with nothing added by this method.
        HttpParams.of("Shop.updateMerchant").params(params).post(callback);
    }

    public static void getMerchant(HttpCallback callback) {
        HttpParams.of("Shop.getMerchant").post(callback);
    }

    public static void getShopClass(HttpCallback callback) {
        HttpParams.of("Shop.getShopClass").post(callback);
    }

    public static void GetMerchantOrderList(int p, String start, String end, HttpCallback callback) {
        // start and end go out under start_time and end_time, the same keys Agent.getStatistics
        // uses.
        HttpParams.of("Shop.getMerchantOrderList").param("p", p).param("start_time", start).param("end_time", end).post(callback);
    }

    public static void submitLargeTransaction(String uid, String amount, String voucher, String tradeDesc, String remark, HttpCallback callback) {
        // The voucher is sent in the same request as the amount, with the description under
        // trade_desc and the remark under remark.
        HttpParams.of("Shop.submitLargeTransaction").param("touid", uid).param("amount", amount).param("voucher", voucher)
                .param("trade_desc", tradeDesc).param("remark", remark).post(callback);
    }

    public static void getMerchantBondStatus(HttpCallback callback) {
        HttpParams.of("Shop.getMerchantBondStatus").post(callback);
    }

    public static void payMerchantBond(int type, HttpCallback callback) {
        // type is sent as an int; ShopApplyBondActivity passes 2 when it was given no type.
        HttpParams.of("Shop.payMerchantBond").param("type", type).post(callback);
    }

    public static void getMerchantApplyInfo(HttpCallback callback) {
        HttpParams.of("Shop.getMerchantApplyInfo").post(callback);
    }

    public static void applyLifeShop(Map<String, Object> params, HttpCallback callback) {
        HttpParams.of("Shop.applyLifeShop").params(params).post(callback);
    }
}
