/*
 * One exchange record. All five values are kept as strings exactly as received: num is the count,
 * cost the amount and addtime the time text that MyCoinExchangeAdapter shows in its rows.
 */
package com.pelbelia.main.bean;

public class ExchangeRecordBean {
    private String num;
    private String account;
    private String name;
    private String cost;
    /**
     * Shown as given, with no date parsing or time-zone change.
     */
    private String addtime;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
