/*
 * Lists a passenger's orders one page at a time. phone, passengerId, page and rows match
 * ZuCheService.queryRentOrders, minus appKey and the envelope.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentOrder;
import rx.Observable;

public interface OrderManageContract {
    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows);
    }
}
