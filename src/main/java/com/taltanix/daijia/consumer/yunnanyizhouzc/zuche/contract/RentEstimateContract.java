/*
 * Rates an order; mirrors ZuCheService.rateRentOrder without appKey.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long orderId, double score, String content);
    }
}
