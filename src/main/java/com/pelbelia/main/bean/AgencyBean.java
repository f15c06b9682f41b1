/*
 * Plain data holders with getters and setters and no logic of their own. The names keep snake_case
 * forms such as end_date, daili_name and user_nicename, so a property-based JSON mapper reads them
 * under those keys.
 */
package com.pelbelia.main.bean;

/**
 * The agent's summary card, and User: one of the agent's users with totals over a date range.
 */
public class AgencyBean {
    private String name;
    private String end_date;
    private String daili_name;
    private String total;
    private String rate;
    /**
     * An int, so an absent value reads as 0.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDaili_name() {
        return daili_name;
    }

    public void setDaili_name(String daili_name) {
        this.daili_name = daili_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static, so a User is created without any AgencyBean; MyAgencyAdapter binds each User as one
     * row.
     */
    public static class User {
        private String uid;
        private String user_nicename;
        /**
         * An int, so an absent value reads as 0; MyAgencyAdapter shows it with the 单 suffix.
         */
        private int nums;
        /**
         * Kept as text and shown unchanged, with no number formatting.
         */
        private String total;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
