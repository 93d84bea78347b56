/*
 * One row of queryRentCar's page, filled by Gson by field name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A car for rent.
 */
public class RentCar {
    public long id;
    public String name;
    public String brand;
    public double price;
    public int seat;
}
