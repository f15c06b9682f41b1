/*
 * Holds one merchant order row as four strings (nickname, amount, remark and add time) with plain
 * getters and setters. The amount stays text, so any arithmetic on it needs parsing first.
 */
package com.pelbelia.mall.bean;

public class MerchantOrderBean {
    private String user_nicename;
    private String amount;
    private String remark;
    private String addtime;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
