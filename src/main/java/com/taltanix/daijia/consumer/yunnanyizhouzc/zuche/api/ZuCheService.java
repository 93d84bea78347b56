/*
 * Declares every rental-service call for Retrofit. Each method returns an Observable of the
 * enveloped reply, which RxSchedulers can unwrap, and the request is made only when that
 * Observable is subscribed. The caller always passes appKey, and the matching contract interfaces
 * leave it out of their signatures.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.HttpResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The rental service: queries are GETs, changes are form POSTs; each value goes under its own name.
 * A null query value is left out of the request.
 */
public interface ZuCheService {
    /**
     * Filters are boxed, so a null drops them, while page and rows are ints and always sent. With
     * only typeId 3, page 1, rows 20 and appKey k, the query is typeId=3&page=1&rows=20&appKey=k,
     * in parameter order.
     */
    @GET("api/rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId, @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId,
            @Query("transmissionId") Long transmissionId, @Query("price") Long price,
            @Query("seat") Long seat, @Query("page") int page, @Query("rows") int rows,
            @Query("shopId") Long shopId, @Query("latitude") Double latitude,
            @Query("longitude") Double longitude, @Query("appKey") String appKey);

    @GET("api/rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * Every number here is primitive and so always sent, with an unset fee going as "0.0"; a null
     * String field is left out. The parameters follow RentParameter field for field, so a new
     * field must be added in both places.
     */
    @FormUrlEncoded
    @POST("api/rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay, @Field("backCarWay") int backCarWay,
            @Field("rentTime") int rentTime, @Field("shopId") long shopId,
            @Field("shopName") String shopName, @Field("category") long category,
            @Field("bookTime") long bookTime, @Field("passengerId") long passengerId,
            @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse,
            @Field("companyId") long companyId, @Field("companyName") String companyName,
            @Field("gasFee") double gasFee, @Field("noDeductible") double noDeductible,
            @Field("driverFee") double driverFee, @Field("safetySeatFee") double safetySeatFee,
            @Field("insurance") double insurance, @Field("remoteBackFee") double remoteBackFee,
            @Field("gpsFee") double gpsFee, @Field("peccancyFee") double peccancyFee,
            @Field("memo") String memo, @Field("rentFee") double rentFee,
            @Field("totalFee") double totalFee, @Field("startLng") double startLng,
            @Field("startLat") double startLat, @Field("endLng") double endLng,
            @Field("endLat") double endLat, @Field("startAddress") String startAddress,
            @Field("endAddress") String endAddress, @Field("vehicle") String vehicle,
            @Field("takeCarFee") double takeCarFee, @Field("backCarFee") double backCarFee,
            @Field("takeCarDis") double takeCarDis, @Field("backCarDis") double backCarDis,
            @Field("counterFee") double counterFee, @Field("payType") String payType,
            @Field("appKey") String appKey);

    @GET("api/rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Unlike in queryRentCar, latitude and longitude are primitives here, so both are always sent.
     */
    @GET("api/rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("latitude") double latitude, @Query("longitude") double longitude,
            @Query("city") String city, @Query("appKey") String appKey);

    /**
     * Cancels by order id as a form POST; the reply's data is typed only as Object.
     */
    @FormUrlEncoded
    @POST("api/rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Returns a RentStore looked up by an order's id rather than by a shop.
     */
    @GET("api/rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * Every parameter except phone and appKey is primitive and always sent. The reply is one Page
     * of orders.
     */
    @GET("api/rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long passengerId,
            @Query("page") int page, @Query("rows") int rows, @Query("appKey") String appKey);

    /**
     * Fetches one order; its id goes under the query name id, not orderId as in the other calls.
     */
    @GET("api/rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * The three photo fields take strings, such as the url in a PhotoResult from an upload. Field
     * names are sent exactly as written, drivingLicensPhoto included.
     */
    @FormUrlEncoded
    @POST("api/rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("phone") String phone, @Field("name") String name,
            @Field("idCard") String idCard, @Field("drivingLicense") String drivingLicense,
            @Field("idCardPositivePhoto") String idCardPositivePhoto,
            @Field("idCardBackPhoto") String idCardBackPhoto,
            @Field("drivingLicensPhoto") String drivingLicensPhoto, @Field("appKey") String appKey);

    /**
     * The data is a bare list, so RxSchedulers.sTransformer2 turns a missing list into an empty
     * one.
     */
    @GET("api/rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey, @Query("passengerId") long passengerId);

    /**
     * score is a double and goes out as, for example, "4.5".
     */
    @FormUrlEncoded
    @POST("api/rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("orderId") long orderId, @Field("score") double score,
            @Field("content") String content, @Field("appKey") String appKey);

    /**
     * The query name pid is all lower case, unlike pId in queryRentScreen; the server sees each
     * exactly as written.
     */
    @GET("api/rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") long pid, @Query("appKey") String appKey);

    @GET("api/rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    @GET("api/rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey, @Query("pId") long pId);

    /**
     * Returns a Page but sends no page or rows, so nothing here chooses which page or how large.
     */
    @GET("api/rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("latitude") double latitude,
            @Query("longitude") double longitude, @Query("appKey") String appKey);
}
