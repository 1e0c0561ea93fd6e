/*
 * Static front over the Orhanobut Logger. Each call tags a single message with Logger.t(tag) and
 * lets the logger format msg with args, and initLogger registers an AndroidLogAdapter so output
 * reaches logcat.
 */
package com.midavia.ehospital.common.util;

import android.support.annotation.NonNull;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class AppLog {

  public static void initLogger(String tag, boolean enabled) {
    Logger.addLogAdapter(new AndroidLogAdapter());
  }

  public static void logVerbose(String tag, String msg, Object... args) {
    Logger.t(tag).v(msg, args);
  }

  public static void logWarn(String tag, String msg, Object... args) {
    Logger.t(tag).w(msg, args);
  }

  public static void logDebug(String tag, String msg, Object... args) {
    Logger.t(tag).d(msg, args);
  }

  public static void logInfo(String tag, String msg, Object... args) {
    Logger.t(tag).i(msg, args);
  }

  public static void logError(String tag, @NonNull Throwable ex) {
    Logger.t(tag).e(ex, ex.getMessage());
  }
}
