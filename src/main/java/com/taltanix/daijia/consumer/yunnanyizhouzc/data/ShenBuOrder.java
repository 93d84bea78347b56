/*
 * Holds an order's type as a plain int that only setType changes.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.data;

/**
 * An order as findOne's reply gives it; type: 0 driver, 1 private car, 2 freight, 3 errand.
 */
public class ShenBuOrder {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
