package com.pelbelia.common;

/**
 * Pages of the backend shown in web views.
 */
public class HtmlConfig {
    //本地生活服务协议
    public static final String LIFE_SHOP_AGREEMENT = "/page/life_shop_agreement";
}
