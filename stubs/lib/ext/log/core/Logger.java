// Small working replacement of lib.ext.log.core.Logger (no public library found under this name), written from the app's calls.
package lib.ext.log.core;

import android.content.Context;
import android.util.Log;

/** Log set-up: logs through android.util.Log under the app's package name. */
public final class Logger {
    private Logger() {
    }

    public static void init(Context context) {
        Log.i(context.getPackageName(), "logger ready");
    }
}
