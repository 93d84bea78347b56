/*
 * Fetches one Page of stores by city and position, matching ZuCheService.queryRentShops minus
 * appKey.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentStore;
import rx.Observable;

public interface StoreContract {
    interface SCModel {
        Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude);
    }
}
