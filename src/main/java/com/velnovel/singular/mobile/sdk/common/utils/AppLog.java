package com.velnovel.singular.mobile.sdk.common.utils;

import android.util.Log;

public class AppLog {
    /**
     * Only LoglogFailure is caught here; any other exception from logging reaches the caller.
     */
    public static void info(String tag, String message) {
     try {
         Log.i(tag, message);
     }catch (LoglogFailure e){
         // Do nothing, can't be logged
     }
    }

    public static void warn(String tag, String message) {
      try {
          Log.w(tag, message);
      }catch (LoglogFailure e){
          // Do nothing, can't be logged
      }
    }
}
