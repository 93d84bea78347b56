/*
 * Sends the payment requests for a rental order through wxPay, alipayPay and prePay on the pay
 * service, and re-reads an order by id from the rental service. The three payment calls take only
 * the order id and amount and send no app key. All four subscribe on the IO scheduler, apply
 * RxSchedulers.sTransformer, and emit on the main thread.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.APay;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {
    @Override
    public Observable<JSONObject> wxPay(long id, double money) {
        return Api.getInstance().payService.wxPay(id, money).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer()).map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject json = null;
                        try {
                            // The Gson tree is turned back into text and reparsed as an org.json
                            // JSONObject. This map comes before observeOn, so the parsing is not
                            // moved onto the main thread.
                            json = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // If parsing fails, the stack trace is printed and null is emitted
                            // instead of an error, so subscribers get a null JSONObject rather
                            // than onError.
                            e.printStackTrace();
                        }
                        return json;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long id, double money) {
        return Api.getInstance().payService.alipayPay(id, money).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long id, double money) {
        // prePay's result comes back as a plain Object with no typed payload.
        return Api.getInstance().payService.prePay(id, money).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The app key comes first here, before the id.
     */
    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        return Api.getInstance().zuCheService.queryRentOrderById("YOUR_APP_KEY",id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
