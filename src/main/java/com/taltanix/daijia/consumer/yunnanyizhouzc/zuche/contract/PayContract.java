/*
 * The payment model. wxPay yields an org.json JSONObject while PayService gives Gson's
 * JsonElement, so an implementation converts between them. queryRentOrderById needs only the id.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.APay;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentOrder;
import org.json.JSONObject;
import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long id, double money);

        Observable<APay> alipay(long id, double money);

        Observable<Object> payment(long id, double money);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
