/*
 * The model-side form of the rental-car calls. It takes the same filters as
 * ZuCheService.queryRentCar but without appKey, and returns results outside the HttpResult
 * envelope. An implementation therefore supplies the key and unwraps the reply.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.Page;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentCar;
import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId,
                                                  Long price, Long seat, int page, int rows, Long shopId,
                                                  Double latitude, Double longitude);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
