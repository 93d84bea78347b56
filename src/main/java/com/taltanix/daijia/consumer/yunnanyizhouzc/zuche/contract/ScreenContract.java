/*
 * The screening model. queryAllProperty and queryRentScreen mirror the ZuCheService calls of the
 * same names, without appKey and with the HttpResult envelope removed.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentScreen;
import java.util.List;
import rx.Observable;

public interface ScreenContract {
    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long pId);
    }
}
