/*
 * Plain data holder with an id, a pid and a display name, filled from reply JSON by field name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * One choice of a property.
 */
public class RentScreen {
    public long id;
    public long pid;
    public String name;
}
