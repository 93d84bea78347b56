/*
 * Holds one shared stack of activities that callers add to and remove from. The most recently
 * added activity still present counts as the current screen.
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens, the one in front on top.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null on an empty stack. After the top entry is removed, the entry below it
        // becomes current.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
