/*
 * Holds the app's session and settings behind one lazily created instance, and reads or writes the
 * "pelbelia" preferences file of the application context on each call. Host, uid, token and
 * location are read straight from preferences every time. The user profile and config are parsed
 * from stored JSON once and then kept in memory, and their setters update both the memory and the
 * stored copy. Any call needs CommonAppContext.sInstance, which the application's onCreate sets.
 */
package com.pelbelia.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.UserBean;

/**
 * The logged-in user (uid, token, profile), the last known location, the app config and the
 * backend's base URL, kept in SharedPreferences. The base URL is a setting ("host"); by default it
 * points at this machine.
 */
public class CommonAppConfig {

    /**
     * Used when no "host" has been saved; HttpClient and ImgLoader build their backend URLs from
     * getHost.
     */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080";
    private static final String PREFS = "pelbelia";
    private static CommonAppConfig sInstance;

    private UserBean mUserBean;
    private ConfigBean mConfig;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return CommonAppContext.sInstance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getHost() {
        return prefs().getString("host", DEFAULT_HOST);
    }

    public void setHost(String host) {
        prefs().edit().putString("host", host).apply();
    }

    public String getUid() {
        return prefs().getString("uid", "");
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public void setLoginInfo(String uid, String token) {
        prefs().edit().putString("uid", uid).putString("token", token).apply();
    }

    /**
     * Parses the stored JSON only while the cached profile is null, so a missing "userBean" key
     * gives null and is looked up again on the next call.
     */
    public UserBean getUserBean() {
        if (mUserBean == null) {
            String json = prefs().getString("userBean", null);
            if (json != null) {
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setUserBean(UserBean bean) {
        mUserBean = bean;
        prefs().edit().putString("userBean", JSON.toJSONString(bean)).apply();
    }

    public ConfigBean getConfig() {
        if (mConfig == null) {
            String json = prefs().getString("config", null);
            if (json != null) {
                mConfig = JSON.parseObject(json, ConfigBean.class);
            }
        }
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
        prefs().edit().putString("config", JSON.toJSONString(config)).apply();
    }

    /**
     * SharedPreferences holds no doubles, so each coordinate is stored as its raw long bits; a
     * missing key gives bits 0, which decode to 0.0.
     */
    public double getLat() {
        return Double.longBitsToDouble(prefs().getLong("lat", 0));
    }

    public double getLng() {
        return Double.longBitsToDouble(prefs().getLong("lng", 0));
    }

    public void setLocation(double lat, double lng) {
        prefs().edit().putLong("lat", Double.doubleToLongBits(lat))
                .putLong("lng", Double.doubleToLongBits(lng)).apply();
    }
}
