/*
 * Every value stays a string as received, so the balance is shown exactly as sent, and any
 * arithmetic on the rates needs parsing first.
 */
package com.pelbelia.main.bean;

/**
 * The fund balance and the rates of the stock and warehouse-ticket exchanges.
 */
public class FundBean {
    /**
     * The text MyAssetsActivity puts in its balance view, unchanged.
     */
    private String fund;
    /**
     * Each exchange carries two rates, a plain one and a cash one, paired by the stock_ and
     * ticket_ prefixes; a missing one stays null.
     */
    private String stock_exchange_rate;
    private String stock_exchange_cash_rate;
    private String ticket_exchange_rate;
    private String ticket_exchange_cash_rate;

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getStock_exchange_rate() {
        return stock_exchange_rate;
    }

    public void setStock_exchange_rate(String stock_exchange_rate) {
        this.stock_exchange_rate = stock_exchange_rate;
    }

    public String getStock_exchange_cash_rate() {
        return stock_exchange_cash_rate;
    }

    public void setStock_exchange_cash_rate(String stock_exchange_cash_rate) {
        this.stock_exchange_cash_rate = stock_exchange_cash_rate;
    }

    public String getTicket_exchange_rate() {
        return ticket_exchange_rate;
    }

    public void setTicket_exchange_rate(String ticket_exchange_rate) {
        this.ticket_exchange_rate = ticket_exchange_rate;
    }

    public String getTicket_exchange_cash_rate() {
        return ticket_exchange_cash_rate;
    }

    public void setTicket_exchange_cash_rate(String ticket_exchange_cash_rate) {
        this.ticket_exchange_cash_rate = ticket_exchange_cash_rate;
    }
}
