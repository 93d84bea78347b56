/*
 * Opens the private preferences file named "em" through the Application context. It works only
 * after Application.onCreate has stored that context.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, the same "em" file that the screens open.
 */
public class App {
    private static final App INSTANCE = new App();

    public static App me() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences() {
        return Application.getContext().getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
