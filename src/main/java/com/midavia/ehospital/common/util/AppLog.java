package com.midavia.ehospital.common.util;

import android.support.annotation.NonNull;

public class AppLog {

  public static void initLogger(String tag, boolean enabled) {
    com.orhanobut.logger.f.a(new com.orhanobut.logger.a());
  }

  public static void logVerbose(String tag, String msg, Object... args) {
    com.orhanobut.logger.f.a(tag).c(msg, args);
  }

  public static void logWarn(String tag, String msg, Object... args) {
    com.orhanobut.logger.f.a(tag).a(msg, args);
  }

  public static void logDebug(String tag, String msg, Object... args) {
    com.orhanobut.logger.f.a(tag).d(msg, args);
  }

  public static void logInfo(String tag, String msg, Object... args) {
    com.orhanobut.logger.f.a(tag).b(msg, args);
  }

  /**
   * ex must be non-null; its message is passed along with it.
   */
  public static void logError(String tag, @NonNull Throwable ex) {
    com.orhanobut.logger.f.a(tag).a(ex, ex.getMessage());
  }
}
