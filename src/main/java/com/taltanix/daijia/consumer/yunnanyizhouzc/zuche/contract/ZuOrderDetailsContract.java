/*
 * The order-detail model: cancels an order and looks up its RentStore by order id, both without
 * appKey.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentStore;
import rx.Observable;

public interface ZuOrderDetailsContract {
    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long orderId);

        Observable<RentStore> queryPhone(long orderId);
    }
}
