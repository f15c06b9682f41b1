/*
 * Holds a user's gold amount and gold_stock_rate as plain strings, with one getter and setter each
 * and no parsing or checks.
 */
package com.pelbelia.main.bean;

public class UserGoldBean {
    private String gold;
    private String gold_stock_rate;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGold_stock_rate() {
        return gold_stock_rate;
    }

    public void setGold_stock_rate(String gold_stock_rate) {
        this.gold_stock_rate = gold_stock_rate;
    }
}
