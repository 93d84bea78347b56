/*
 * The real-name model. uploadFile takes three photo files and yields one PhotoResult. realName
 * mirrors ZuCheService.insertInforMation without appKey and returns its data unwrapped.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.PhotoResult;
import java.io.File;
import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File file1, File file2, File file3);

        Observable<Object> realName(String phone, String name, String idCard, String drivingLicense,
                                   String idCardPositivePhoto, String idCardBackPhoto, String drivingLicensPhoto);
    }
}
