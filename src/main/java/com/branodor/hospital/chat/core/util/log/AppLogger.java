/*
 * Writes every chat log line at info level through android.util.Log.
 */
package com.branodor.hospital.chat.core.util.log;

import android.util.Log;

/**
 * The chat part's log.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
