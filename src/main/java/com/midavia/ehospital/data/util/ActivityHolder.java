/*
 * Gives code without its own reference the current Activity, held by one eagerly created shared
 * instance through a weak reference only.
 */
package com.midavia.ehospital.data.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 用于持有当前Activity
 * </pre>
 */
public class ActivityHolder {

    private WeakReference<Activity> activityRef;
    static private ActivityHolder instance = new ActivityHolder();

    private ActivityHolder() {
    }

    static public ActivityHolder getInstance() {
        return instance;
    }

    /**
     * Returns null when nothing was set or the Activity was already garbage-collected.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void setActivity(Activity act) {
        this.activityRef = new WeakReference<>(act);
    }

}
