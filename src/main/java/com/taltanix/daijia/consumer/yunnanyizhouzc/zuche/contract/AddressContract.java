/*
 * Declares a model interface with no methods.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
