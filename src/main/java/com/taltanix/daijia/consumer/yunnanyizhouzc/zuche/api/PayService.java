/*
 * Payment calls on the rental service. Each one posts orderId and money as form fields and returns
 * the enveloped reply, with the data shaped per payment method.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api;

import com.google.gson.JsonElement;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.HttpResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.APay;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayService {
    /**
     * Retrofit sends the double in its string form, so 10 goes as "10.0" and 12.5 as "12.5".
     */
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("money") double money);

    @FormUrlEncoded
    @POST("api/pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("orderId") long orderId, @Field("money") double money);

    @FormUrlEncoded
    @POST("api/pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("money") double money);
}
