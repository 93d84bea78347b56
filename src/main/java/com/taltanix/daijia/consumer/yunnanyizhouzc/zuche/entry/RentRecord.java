/*
 * Plain data holder for a record, with public fields that are filled from reply JSON keys of the
 * same name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * A traffic regulation record.
 */
public class RentRecord {
    public long id;
    public String content;
    public double fine;
}
