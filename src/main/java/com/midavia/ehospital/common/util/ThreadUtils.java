/*
 * Lazily creates one Handler on the main looper, under the class lock so concurrent first calls
 * share it, and posts runnables to it.
 */
package com.midavia.ehospital.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtils {
  private static Handler mainHandler;

  private static synchronized Handler getMainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  /**
   * Always queued on the main looper, even when called from the main thread.
   */
  public static void post(Runnable runnable) {
    getMainHandler().post(runnable);
  }
}
