/*
 * One order row; MyOrderActivity shows every field except paid in its list line.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A rental order.
 */
public class RentOrder {
    public long id;
    public String shopName;
    public String vehicle;
    public double totalFee;
    public String status;
    public boolean paid;
}
