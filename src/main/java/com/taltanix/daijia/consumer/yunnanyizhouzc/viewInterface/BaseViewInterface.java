/*
 * The calls a screen offers its logic: show or hide loading, show a message, and finish.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.viewInterface;

import android.content.Context;

public interface BaseViewInterface {
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
