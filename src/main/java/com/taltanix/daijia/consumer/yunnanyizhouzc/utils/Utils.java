/*
 * Names the front screen from the top of AppManager's stack. It is only as current as the add and
 * remove calls made on that stack.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.yunnanyizhouzc.adapter.AppManager;

public class Utils {
    /**
     * The class name of the screen in front, "" when none is open.
     */
    public static String getCurrentActivityName(Context context) {
        Activity current = AppManager.getAppManager().currentActivity();
        return current == null ? "" : current.getClass().getName();
    }
}
