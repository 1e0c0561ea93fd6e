/*
 * Callback for raw bytes; BluetoothLeService hands each received characteristic value to it.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface DataListener {
    void onData(byte[] data);
}
