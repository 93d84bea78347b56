/*
 * Gson fills each field from the same-named key in queryRealName's data.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * The real-name details held for a phone.
 */
public class RealNameResult {
    public String name;
    public String idCard;
    public String drivingLicense;
}
