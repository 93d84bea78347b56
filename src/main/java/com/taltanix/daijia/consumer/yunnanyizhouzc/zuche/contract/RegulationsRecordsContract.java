/*
 * Fetches a passenger's records as a plain list, matching ZuCheService.queryRegulationsRecords
 * without appKey.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.RentRecord;
import java.util.List;
import rx.Observable;

public interface RegulationsRecordsContract {
    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long passengerId);
    }
}
