/*
 * Holds the service and characteristic UUIDs that BluetoothLeService writes to, and declares
 * CalculateAuth, which is implemented in a native library.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;

import java.util.UUID;

public class DeviceManager {

    static
    {
        // Parsed but not kept in a field
        UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    }

    public static final UUID
            characteristicUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static final UUID serviceUuid = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public native int CalculateAuth(Context context, byte[] related);

    static
    {
        // Static blocks run in order, so the library loads after the UUID fields are set and
        // before any CalculateAuth call.
        System.loadLibrary("Velnovel-lib-api");
    }
}
