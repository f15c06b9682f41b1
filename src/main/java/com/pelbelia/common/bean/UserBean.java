/*
 * Profile of the logged-in user, which CommonAppConfig stores as JSON through fastjson.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {
    private String id;
    private String userNiceName;
    private String mobile;
    private int has_security;
    private int isOpenShop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The nickname maps to the JSON key "user_nicename". The other fields keep their
     * getter-derived names, such as "has_security" and "isOpenShop".
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHas_security() {
        return has_security;
    }

    public void setHas_security(int has_security) {
        this.has_security = has_security;
    }

    public int getIsOpenShop() {
        return isOpenShop;
    }

    public void setIsOpenShop(int isOpenShop) {
        this.isOpenShop = isOpenShop;
    }
}
