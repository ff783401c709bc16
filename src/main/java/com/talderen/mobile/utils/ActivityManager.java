/*
 * Lazily created singleton that keeps each pushed Activity on a stack, in push order.
 */
package com.talderen.mobile.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录打开的界面
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * synchronized so two threads calling at once still get one shared instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }
}
