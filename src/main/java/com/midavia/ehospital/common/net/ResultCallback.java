/*
 * Callback for a typed result in which every method except onSuccess defaults to a no-op.
 * AppUtils.toRxObserver calls onPreExecute on subscribe, onPostExecute before each onSuccess or
 * onError, and onFinish only on normal completion, so onFinish never follows an error.
 */
package com.midavia.ehospital.common.net;

import android.support.annotation.NonNull;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.AppLog;

public interface ResultCallback<T> {
  default void onPreExecute() {
  }

  default void onPostExecute() {
  }

  void onSuccess(T result);

  default void onError(SystemException ex) {
  }

  default void onFinish() {
  }

  class ThrowingResultCallback<T> implements ResultCallback<T> {

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public void onSuccess(T result) {
      // throw null raises a NullPointerException on every success.
      throw null;
    }

    @Override
    public void onError(SystemException ex) {

    }

    @Override
    public void onFinish() {

    }
  }

  class LoggingResultCallback<T> implements ResultCallback<T> {
    /**
     * Defaults to the simple class name unless a tag is passed.
     */
    private String TAG = LoggingResultCallback.class.getSimpleName();

    public LoggingResultCallback(String tag){
      TAG = tag;
    }

    public LoggingResultCallback() {
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public void onSuccess(T result) {
      AppLog.logInfo(TAG, " onSuccess :"+ result);
    }

    @Override
    public void onError(@NonNull SystemException ex) {
      // The exception goes to logDebug as a format argument for the message.
      AppLog.logDebug(TAG, ex.getMessage(), ex);
    }

    @Override
    public void onFinish() {

    }
  }
}
