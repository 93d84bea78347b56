/*
 * Sends booking requests for rentals: creating an order, reading the rent settings, and finding
 * nearby shops. Unlike the other models here, it implements no contract interface, so callers use
 * the class directly. Every method runs its request on the IO scheduler, applies
 * RxSchedulers.sTransformer, and observes on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {

    public Observable<Object> createRentOrder(RentParameter rp) {
        // Each field of rp is passed by position with the app key last, so this order must match
        // the service method's parameter order exactly. A null rp throws NullPointerException as
        // soon as this method runs, before anything subscribes.
        return Api.getInstance().zuCheService.createRentOrder(rp.takeCarWay, rp.backCarWay, rp.rentTime,
                rp.shopId, rp.shopName, rp.category, rp.bookTime, rp.passengerId,
                rp.passengerName, rp.passengerPhone, rp.passengerPhoneUse, rp.companyId,
                rp.companyName, rp.gasFee, rp.noDeductible, rp.driverFee, rp.safetySeatFee,
                rp.insurance, rp.remoteBackFee, rp.gpsFee, rp.peccancyFee,
                rp.memo, rp.rentFee, rp.totalFee, rp.startLng, rp.startLat, rp.endLng, rp.endLat,
                rp.startAddress, rp.endAddress, rp.vehicle, rp.takeCarFee, rp.backCarFee,
                rp.takeCarDis, rp.backCarDis, rp.counterFee, rp.payType, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().zuCheService.getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RentStore> queryRentShop(double latitude, double longitude, String city) {
        // Coordinates here are primitive doubles, so unlike the car search they cannot be left
        // null.
        return Api.getInstance().zuCheService.queryNearShop(latitude, longitude, city, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
