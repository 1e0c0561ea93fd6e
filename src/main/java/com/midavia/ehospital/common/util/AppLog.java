package com.midavia.ehospital.common.util;

import android.support.annotation.NonNull;

public class AppLog {

  public static void initLogger(String tag, boolean enabled) {
    com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
  }

  public static void logVerbose(String tag, String msg, Object... args) {
    com.orhanobut.logger.Logger.t(tag).v(msg, args);
  }

  public static void logWarn(String tag, String msg, Object... args) {
    com.orhanobut.logger.Logger.t(tag).w(msg, args);
  }

  public static void logDebug(String tag, String msg, Object... args) {
    com.orhanobut.logger.Logger.t(tag).d(msg, args);
  }

  public static void logInfo(String tag, String msg, Object... args) {
    com.orhanobut.logger.Logger.t(tag).i(msg, args);
  }

  /**
   * ex must be non-null; its message is passed along with it.
   */
  public static void logError(String tag, @NonNull Throwable ex) {
    com.orhanobut.logger.Logger.t(tag).e(ex, ex.getMessage());
  }
}
