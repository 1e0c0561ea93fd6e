/*
 * Receives a typed result or any Throwable, plus a finish signal.
 */
package com.midavia.ehospital.common.net;

public interface ErrorResultCallback<T> {
  void onSuccess(T result);

  void onError(Throwable ex);

  void onFinish();
}
