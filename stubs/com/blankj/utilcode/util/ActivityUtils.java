// Small working replacement of blankj utilcode (served only for androidx, not for android.support), written from the app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity on top, or null when there is none. */
    public static Activity getTopActivity() {
        return Utils.topActivity();
    }
}
