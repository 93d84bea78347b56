/*
 * Uploads three identity photos and submits a passenger's real-name details. Each photo goes as
 * its own multipart request that carries the app key and the image. The public uploadFile chains
 * three such uploads, and realName posts the text fields with three photo strings to the rental
 * service.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.model;

import com.taltanix.daijia.consumer.yunnanyizhouzc.http.RxSchedulers;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api.Api;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    private Observable<PhotoResult> uploadFile(File file) {
        RequestBody appKey = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        RequestBody fBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The image is sent under the form field "photo", with the file's own name and an
        // image/jpg body.
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", file.getName(), fBody);
        return Api.getInstance().photoService.uploadFile(appKey, part);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File file1, File file2, File file3) {
        Observable<PhotoResult> o1 = uploadFile(file1);
        Observable<PhotoResult> o2 = uploadFile(file2);
        Observable<PhotoResult> o3 = uploadFile(file3);
        // concat subscribes to each upload only after the previous one completes, so results
        // arrive in file1, file2, file3 order, and an error stops the later uploads. Unlike the
        // other calls, no RxSchedulers transformer is applied here.
        return Observable.concat(o1, o2, o3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone, String name, String idCard, String drivingLicense,
                                       String idCardPositivePhoto, String idCardBackPhoto,
                                       String drivingLicensPhoto) {
        return Api.getInstance().zuCheService.insertInforMation(phone, name, idCard, drivingLicense,
                idCardPositivePhoto, idCardBackPhoto, drivingLicensPhoto, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io()).compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
