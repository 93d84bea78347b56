/*
 * Gson fills both fields. total can exceed rows.size(), for example 45 in all with pages of 20.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.http;

import java.util.List;

/**
 * One page of a paged query: the total count and this page's rows.
 */
public class Page<T> {
    public long total;
    public List<T> rows;
}
