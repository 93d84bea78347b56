/*
 * Gson fills url from the upload reply's key of the same name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * An uploaded photo's address.
 */
public class PhotoResult {
    public String url;
}
