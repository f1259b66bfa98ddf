/*
 * Holds the order-status answer that Gson fills from JSON keys named like the fields, such as
 * "stauts". It has no setters, so a failed query leaves stauts false and every string null.
 */
package com.dalsavia.base.communal.bean;

/** The order-status answer of the fusion server. */
public class OrderStatus {
    private boolean stauts;
    private String amount;
    private String type;
    private String equal_date;
    private String money;

    public boolean isStauts() {
        return stauts;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getEqual_date() {
        return equal_date;
    }

    public String getMoney() {
        return money;
    }
}
