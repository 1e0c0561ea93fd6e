/*
 * Callback carrying a value for confirm, cancel and dismiss. The no-op base leaves only onConfirm
 * to implement.
 */
package com.midavia.ehospital.common.net;

public interface ValueCallback<T> {
  void onConfirm(T value);

  void onDismiss(T value);

  void onCancel(T value);

  abstract class NoopValueCallback<T> implements ValueCallback<T> {
    @Override
    public void onDismiss(T value) {

    }

    @Override
    public void onCancel(T value) {

    }
  }
}
