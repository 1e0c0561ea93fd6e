/*
 * Result-less callback whose no-op base ignores errors, leaving only onSuccess to implement.
 */
package com.midavia.ehospital.common.net;

public interface VoidCallback {
  void onSuccess();

  void onError(Throwable ex);

  abstract class NoopVoidCallback implements VoidCallback {
    @Override
    public void onError(Throwable ex) {

    }
  }
}
