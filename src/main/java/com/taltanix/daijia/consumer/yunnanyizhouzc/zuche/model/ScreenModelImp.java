/*
 * Loads two lists for screening: every RentProperty entry, and the RentScreen entries for a given
 * pId. Both send the app key as the first argument and run on the IO scheduler. They pass through
 * RxSchedulers.sTransformer2 for their list results and emit on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        return Api.getInstance().zuCheService.queryAllProperty("YOUR_APP_KEY").subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pId) {
        return Api.getInstance().zuCheService.queryRentScreen("YOUR_APP_KEY", pId)
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
