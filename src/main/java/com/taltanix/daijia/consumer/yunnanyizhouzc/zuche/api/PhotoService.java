/*
 * Uploads one photo as a multipart request with an appKey part. The caller builds the photo part,
 * including its field name and file name.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api;

import com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface PhotoService {
    /** The reply is the PhotoResult itself, in no envelope. */
    @Multipart
    @POST("api/photo/uploadFile")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
