/*
 * Unwraps HttpResult streams for use with compose: each reply becomes its data or an error, so a
 * failed reply ends the stream through onError. No scheduler is applied here, so threads stay as
 * the caller sets them.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.http;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns a reply into its data on success, and into an error carrying the service's message
 * otherwise.
 */
public class RxSchedulers {
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> replies) {
                return replies.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> reply) {
                        // A refused reply with code 3 and message "no stock" reaches onError as an
                        // IllegalStateException whose getMessage() is "no stock". On success, a
                        // null data is emitted as null.
                        return reply.isSuccess() ? Observable.just(reply.data)
                                : Observable.<T>error(new IllegalStateException(reply.message));
                    }
                });
            }
        };
    }

    /** The same for list replies; a success with no data gives an empty list. */
    public static <T> Observable.Transformer<HttpResult<List<T>>, List<T>> sTransformer2() {
        return new Observable.Transformer<HttpResult<List<T>>, List<T>>() {
            @Override
            public Observable<List<T>> call(Observable<HttpResult<List<T>>> replies) {
                // Reuses sTransformer for the envelope check, so refusals fail the same way. Only
                // the null-to-empty step is added.
                return replies.compose(RxSchedulers.<List<T>>sTransformer()).map(new Func1<List<T>, List<T>>() {
                    @Override
                    public List<T> call(List<T> list) {
                        return list == null ? new ArrayList<T>() : list;
                    }
                });
            }
        };
    }
}
