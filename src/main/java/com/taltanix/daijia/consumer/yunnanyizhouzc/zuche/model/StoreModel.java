/*
 * Queries rental shops by city and coordinates and returns one Page of RentStore entries, with no
 * paging arguments sent. Latitude and longitude are primitive doubles, so they cannot be null, and
 * the app key goes last. The call runs on the IO scheduler through RxSchedulers.sTransformer and
 * emits on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {
    @Override
    public Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude) {
        return Api.getInstance().zuCheService.queryRentShops(city, latitude, longitude, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
