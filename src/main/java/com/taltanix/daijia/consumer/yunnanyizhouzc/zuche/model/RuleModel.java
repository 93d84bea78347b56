/*
 * Loads a list of Rule entries through selectCategoryByPid, with a fixed first argument of 4 and
 * the app key. The request subscribes on the IO scheduler and uses RxSchedulers.sTransformer2, as
 * the list queries here do. It emits on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {
    @Override
    public Observable<List<Rule>> queryRules() {
        return Api.getInstance().zuCheService.selectCategoryByPid(4,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
