/*
 * The data of getRentConfig, read by Gson into fields named like createRentOrder's fee fields.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * The rental settings: the day prices of the extras.
 */
public class RentConfig {
    public double insurance;
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
}
