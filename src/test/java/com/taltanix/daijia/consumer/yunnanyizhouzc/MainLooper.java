/*
 * Test helpers for code that works off the main thread while Robolectric keeps the main looper
 * paused. waitUntil polls a condition and drains the main looper between polls, so work posted
 * back to the main thread can run. await subscribes to an rx Observable and collects what it emits
 * into a list, then waits through waitUntil until completion or error.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;

/** Runs the paused main looper while waiting for what the app does off the main thread. */
public class MainLooper {
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The five-second limit is a hard cap: on timeout the loop just stops without throwing,
        // and the caller's own assertions report the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the call delivers, each item checked to arrive on the main thread; an error last. */
    public static List<Object> await(Observable<?> call) throws InterruptedException {
        List<Object> got = new ArrayList<>();
        boolean[] done = {false};
        call.subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object item) {
                // Items emitted on another thread are replaced by a marker string, so a caller can
                // check thread delivery with an equality test.
                got.add(Looper.myLooper() == Looper.getMainLooper() ? item : "off the main thread");
            }

            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                got.add(e);
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return got;
    }
}
