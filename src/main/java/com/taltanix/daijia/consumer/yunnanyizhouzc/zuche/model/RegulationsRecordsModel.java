/*
 * Loads the RentRecord list for one passenger id, passing the app key first. The call subscribes
 * on the IO scheduler and goes through RxSchedulers.sTransformer2, the variant these list queries
 * use. It delivers on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {

    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        return Api.getInstance().zuCheService.queryRegulationsRecords("YOUR_APP_KEY", passengerId)
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
