/*
 * Gson fills this from alipayPay's reply data; orderInfo is its one field.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * The order data that the Alipay client is opened with.
 */
public class APay {
    public String orderInfo;
}
