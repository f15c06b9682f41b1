/*
 * Wraps each server action in one static call that names the action, adds the arguments as request
 * parameters and posts them, handing the answer to the given callback. No state is kept between
 * calls. UploadVoucher is the one call here that sets a tag, "UploadVoucher", and cancel passes a
 * tag to the shared HttpClient instance, so that upload can be stopped by name.
 */
package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.http.HttpParams;

public class MainHttpUtil {

    /**
     * Cancels the requests registered under tag in the shared client; pass "UploadVoucher" to stop
     * a voucher upload.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * The agent's users with their totals between start and end (yyyy-MM-dd; null for no bound).
     */
    public static void getStatistics(int p, String start, String end, HttpCallback callback) {
        // start and end go out under start_time and end_time; a null value is passed to param as
        // it is.
        HttpParams.of("Agent.getStatistics").param("p", p).param("start_time", start).param("end_time", end).post(callback);
    }

    public static void getDailiInfo(int type, HttpCallback callback) {
        HttpParams.of("Agent.getDailiInfo").param("type", type).post(callback);
    }

    /**
     * The tag lets cancel("UploadVoucher") stop this request while it is still running.
     */
    public static void UploadVoucher(String voucher, HttpCallback callback) {
        HttpParams.of("Agent.uploadVoucher").tag("UploadVoucher").param("voucher", voucher).post(callback);
    }

    /**
     * The number is sent unchanged together with country_code; no format check happens in this
     * method.
     */
    public static void getFindPwdCode(String mobile, String countryCode, HttpCallback callback) {
        HttpParams.of("Login.getForgetCode").param("mobile", mobile).param("country_code", countryCode).post(callback);
    }

    /**
     * The verification code and the new password travel together in one request, and pwd is sent
     * as given, with no hashing in this method.
     */
    public static void setSecurityPwd(String mobile, String code, String pwd, HttpCallback callback) {
        HttpParams.of("User.setSecurityPwd").param("mobile", mobile).param("code", code).param("pwd", pwd).post(callback);
    }

    public static void checkSecurityPwd(String pwd, HttpCallback callback) {
        HttpParams.of("User.checkSecurityPwd").param("pwd", pwd).post(callback);
    }

    public static void getFund(HttpCallback callback) {
        HttpParams.of("User.getFund").post(callback);
    }

    public static void getGold(HttpCallback callback) {
        HttpParams.of("User.getGold").post(callback);
    }

    /**
     * Pays money from the fund balance; the answer holds the order number.
     */
    public static void fundPay(double money, String goodsName, HttpCallback callback) {
        // money is added as a double, not as formatted text, so the server gets the full value
        // even though the dialog shows it rounded to two decimals.
        HttpParams.of("User.fundPay").param("money", money).param("goods_name", goodsName).post(callback);
    }

    /**
     * Type "2" stocks, paid by orderNum; type "3" warehouse tickets, paid from the fund here.
     */
    public static void exchangeAsset(String num, String type, String account, String name, String orderNum, HttpCallback callback) {
        // orderNum goes out under the key orderno; num and type are strings here, while
        // exchangeGoldToAsset sends its type as an int.
        HttpParams.of("User.exchangeAsset").param("num", num).param("type", type).param("account", account)
                .param("name", name).param("orderno", orderNum).post(callback);
    }

    public static void exchangeGoldToAsset(String num, int type, String account, String name, HttpCallback callback) {
        HttpParams.of("User.exchangeGoldToAsset").param("num", num).param("type", type).param("account", account)
                .param("name", name).post(callback);
    }

    /**
     * type is sent as a string, unlike the int type of exchangeGoldToAsset.
     */
    public static void getGoldExchangeRecords(int p, String type, HttpCallback callback) {
        HttpParams.of("User.getGoldExchangeRecords").param("p", p).param("type", type).post(callback);
    }
}
