/*
 * Builds the two rental queries the car contract needs: a filtered, paged car search and a
 * real-name lookup by phone. Each call forwards its arguments to the shared zuCheService with the
 * app key added last. It subscribes on the IO scheduler, passes through RxSchedulers.sTransformer,
 * and delivers results on the Android main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId,
                                                  Long transmissionId, Long price, Long seat,
                                                  int page, int rows, Long shopId, Double latitude,
                                                  Double longitude) {
        // The boxed filter and location values may be null and are forwarded unchanged, while page
        // and rows are primitives and always carry a number.
        return Api.getInstance().zuCheService.queryRentCar(typeId, brandId, displacementId,
                transmissionId, price, seat, page, rows, shopId, latitude, longitude, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        return Api.getInstance().zuCheService.queryRealName(phone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
