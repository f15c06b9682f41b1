/*
 * Collects a service name, a tag and parameters, then hands them to HttpClient.post, which adds
 * uid and token itself.
 */
package com.pelbelia.common.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one backend call: HttpParams.of("Service.method").param(k, v).post(callback). The tag is
 * the method's name unless one is given.
 */
public class HttpParams {
    private final String mService;
    private String mTag;
    private final Map<String, Object> mParams = new HashMap<>();

    private HttpParams(String service) {
        mService = service;
        // The text after the first dot, e.g. "Shop.getGoodsInfo" gives "getGoodsInfo". A name
        // without a dot is used whole, since indexOf gives -1.
        mTag = service.substring(service.indexOf('.') + 1);
    }

    public static HttpParams of(String service) {
        return new HttpParams(service);
    }

    public HttpParams tag(String tag) {
        mTag = tag;
        return this;
    }

    public HttpParams param(String key, Object value) {
        // A repeated key keeps the last value.
        mParams.put(key, value);
        return this;
    }

    public HttpParams params(Map<String, Object> params) {
        mParams.putAll(params);
        return this;
    }

    public void post(HttpCallback callback) {
        HttpClient.getInstance().post(mService, mTag, mParams, callback);
    }
}
