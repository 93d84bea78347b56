/*
 * Plain data holder with public fields that are filled from the service's reply JSON by matching
 * field names.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A property that cars are filtered by.
 */
public class RentProperty {
    public long id;
    public String name;
}
