/*
 * Fetches one order by its id over HTTP. findOne queues the request on OkHttp's own threads and
 * parses the reply there as an HttpResult with raw JSON data. It then posts the outcome to the
 * main thread through the shared handler. Every call through the single instance shares the one
 * client and handler.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.yunnanyizhouzc.http.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls on the order services by full address; each call runs off the main thread and answers on it.
 */
public class Api {
    private static final Api INSTANCE = new Api();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        return INSTANCE;
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    public void findOne(String url, long orderId, final ApiCallbackJson1 callback) {
        // The id is appended straight after the given url, so url must already end in "?" or "&".
        // For example, a url ending in "findOne?" with id 42 becomes "findOne?orderId=42".
        client.newCall(new Request.Builder().url(url + "orderId=" + orderId).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final HttpResult<JsonElement> reply = new Gson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<JsonElement>>() {
                        }.getType());
                // Only the envelope's code decides between doSuccess and doError. The data is
                // passed on unparsed, for the caller to read.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply.isSuccess()) {
                            callback.doSuccess(reply.data);
                        } else {
                            callback.doError(reply.message);
                        }
                    }
                });
            }
        });
    }
}
