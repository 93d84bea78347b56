/*
 * Empty model that satisfies the address contract's model interface and adds no requests.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
