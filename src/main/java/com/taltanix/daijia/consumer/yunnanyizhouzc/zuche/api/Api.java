/*
 * Builds one Retrofit client with Gson parsing and RxJava results, and creates the three services
 * from it. getInstance builds it on its first call, so the property must be set before then.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rental service's calls. Its address is read once from the system property zuche.host.
 */
public class Api {
    private static Api instance;
    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // Retrofit requires the base to end in "/", and paths such as api/rent/getRentConfig are
        // appended after it. RxJavaCallAdapterFactory.create() runs each call on the subscribing
        // thread, so callers choose that thread with subscribeOn.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zuche.host", "http://wx.service.example/"))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
