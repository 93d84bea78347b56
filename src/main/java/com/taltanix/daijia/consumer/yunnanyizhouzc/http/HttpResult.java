/*
 * Gson fills the public fields straight from the reply JSON. A reply with no code field leaves
 * code at 0, which counts as success.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.http;

/**
 * The service's reply envelope: code 0 is success, otherwise message says why it refused.
 */
public class HttpResult<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
