/*
 * Starts one MockWebServer per test JVM in a static block. It then points the zuche.host system
 * property at that server before any test code reads it. Tests queue replies with reply, or
 * enqueue on SERVER directly, in the order the app will ask. Afterwards they take each recorded
 * request with request, so one test's requests don't spill into the next.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/** The rental service for tests: one MockWebServer for the whole test JVM, zuche.host pointed at it. */
public class TestService {
    public static final MockWebServer SERVER = new MockWebServer();

    static {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Fail-fast makes a request that finds no queued reply get an immediate failure response
        // instead of blocking the app's call.
        dispatcher.setFailFast(true);
        SERVER.setDispatcher(dispatcher);
        try {
            SERVER.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("zuche.host", SERVER.url("/").toString());
    }

    /** Queues a success envelope around data (JSON). */
    public static void reply(String data) {
        // For example, reply("[]") queues {"code":0,"message":"","data":[]}, and code 0 is the
        // success case the models read.
        SERVER.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":" + data + "}"));
    }

    /** The next request's path and its values, from the query or the form body. */
    public static Map<String, String> request(String path) throws InterruptedException {
        // Waits up to five seconds for the oldest recorded request, so calls must match the order
        // in which requests were made.
        RecordedRequest r = SERVER.takeRequest(5, TimeUnit.SECONDS);
        if (!r.getPath().startsWith(path)) {
            throw new AssertionError(path + " wanted, got " + r.getPath());
        }
        // GET requests carry their values in the query, while others carry them in a form-encoded
        // body that has the same name=value&... shape.
        String values = "GET".equals(r.getMethod()) ? r.getRequestUrl().query() : r.getBody().readUtf8();
        // Parsing the values as the query of a throwaway URL lets HttpUrl split and percent-decode
        // them. For example, phone=138&page=1 gives {phone=138, page=1}, and a repeated name keeps
        // only its first value.
        HttpUrl url = HttpUrl.parse("http://h/?" + values);
        Map<String, String> map = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            map.put(name, url.queryParameter(name));
        }
        return map;
    }
}
