/*
 * Plain data holder for a shop, holding its name, city, phone and coordinates, filled from reply
 * JSON by field name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A rental shop.
 */
public class RentStore {
    public long id;
    public String name;
    public String city;
    public String phone;
    public double latitude;
    public double longitude;
}
