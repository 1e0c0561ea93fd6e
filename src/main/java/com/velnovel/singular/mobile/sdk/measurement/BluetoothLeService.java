/*
 * Wraps a Bluetooth LE GATT connection in an Android bound service. The GATT callback methods
 * update connectionState, send broadcast intents for connection changes, service discovery and
 * characteristic data, and pass each received value to the objects in the listeners list. Outgoing
 * byte arrays wait in writeQueue and are written one at a time to the characteristic named by
 * DeviceManager's UUIDs; writeInProgress holds back the next write until onCharacteristicWrite
 * reports the current one done. Clients get the LocalBinder from onBind, and unbinding calls
 * close, which releases the gatt handle.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velnovel.singular.mobile.sdk.common.utils.AppLog;
import com.velnovel.singular.mobile.sdk.device.DataListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class BluetoothLeService extends Service {
    /**
     * Tag passed to every AppLog call in this service.
     */
    private final static String TAG = "BluetoothLeService";
    /**
     * Receivers must filter on these exact action strings, since each event is sent as a bare
     * intent action.
     */
    public final static String ACTION_GATT_CONNECTED =
            "com.velnovel.tensortip.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED =
            "com.velnovel.tensortip.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED =
            "com.velnovel.tensortip.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE =
            "com.velnovel.tensortip.ACTION_DATA_AVAILABLE";
    /**
     * Used for characteristic change notifications, while read results go out under
     * ACTION_DATA_AVAILABLE, so receivers can tell pushed values from requested ones.
     */
    public final static String ACTION_LIGHT_STATUS_AVAILABLE =
            "com.velnovel.tensortip.ACTION_LIGHT_STATUS_AVAILABLE";
    /**
     * Intent extra key that is set only when the characteristic value is non-null and non-empty.
     */
    public final static String EXTRA_DATA =
            "com.velnovel.tensortip.EXTRA_DATA";


    /**
     * writeNextCharacteristic uses this directly, so it must be set whenever the queue is drained;
     * close sets it back to null.
     */
    private BluetoothGatt gatt;
    /**
     * Holds only 0 or 2, the same values as BluetoothProfile's disconnected and connected states.
     */
    private int connectionState = STATE_DISCONNECTED;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 2;

    /**
     * Raw queue whose items are cast to byte[] when polled, so anything else put in it throws
     * ClassCastException in writeNextCharacteristic.
     */
    private Queue writeQueue;
    /**
     * True from the moment a write is issued until onCharacteristicWrite fires, so only one write
     * is outstanding at a time.
     */
    private boolean writeInProgress;

    /**
     * The same binder instance is returned from every onBind call.
     */
    private final IBinder binder;
    private ArrayList<DataListener> listeners;


    //This class extends from the binder interface and is used to bind
    //the service and the application that interacts with the service.
    public class LocalBinder extends Binder {
    }


    /**
     * The final binder field must be assigned here, after the collections and the flag are set up.
     */
    public BluetoothLeService() {
        writeQueue = new LinkedList();
        writeInProgress = false;
        listeners = new ArrayList<>();

        // Implements callback methods for GATT events, such as connection change and
        // services discovered. The callback instance is not kept.
        new BluetoothGattCallback() {
            // Only the connected and disconnected states are handled; any other newState value
            // changes nothing and sends no broadcast.
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                String intentAction;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    intentAction = ACTION_GATT_CONNECTED;
                    connectionState = STATE_CONNECTED;
                    broadcastAction(intentAction);
                    AppLog.info(TAG, "Connected to GATT server. " + "ConnectionState:" + connectionState);
                    // Attempts to discover services after successful connection.
                    AppLog.info(TAG, "Start service discovery:" + BluetoothLeService.this.gatt.discoverServices());

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Unlike the connect path, this logs before broadcasting; the state is already
                    // 0 by the time the log line runs.
                    intentAction = ACTION_GATT_DISCONNECTED;
                    connectionState = STATE_DISCONNECTED;
                    AppLog.info(TAG, "Disconnected from GATT server. " + "ConnectionState:" + connectionState);
                    broadcastAction(intentAction);
                }
            }

            // Receivers hear only about successful discovery; any other status is only logged.
            @Override
            // New services discovered
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
                } else {
                    AppLog.warn(TAG, "onServicesDiscovered received: " + status);
                }
            }

            // A read with a non-success status is logged by name only and dropped, with no
            // broadcast and no listener call.
            @Override
            // Result of a characteristic read operation
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
                AppLog.info(TAG, "onCharacteristicRead");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The same value goes first to the broadcast and then to the listeners.
                    broadcastCharacteristic(ACTION_DATA_AVAILABLE, characteristic);
                    notifyListeners(characteristic.getValue());
                }
            }

            // The flag is cleared whatever the status, so a failed write is not retried and the
            // queue simply moves on to its next item.
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic,
                                              int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                writeInProgress = false;
                writeNextCharacteristic();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                // Pushed notifications reach receivers and listeners the same way read results do,
                // differing only in the action string.
                broadcastCharacteristic(ACTION_LIGHT_STATUS_AVAILABLE, characteristic);
                notifyListeners(characteristic.getValue());
            }
        };
        binder = new LocalBinder();
    }

    /**
     * The intent is ignored; every client gets the same LocalBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Releases the GATT connection when clients unbind
    @Override
    public boolean onUnbind(Intent intent) {
        // The connection is closed before the base class handles the unbind.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Returns early while a write is in flight or the queue is empty. If the service is not found,
     * the head item stays queued and the flag stays false, so a later call tries it again.
     */
    private void writeNextCharacteristic() {
        if (writeInProgress)
            return;

        if (writeQueue.size() == 0)
            return;

        BluetoothGattService service = gatt.getService(DeviceManager.serviceUuid);
        if (service != null) {

            writeInProgress = true;
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(DeviceManager.characteristicUuid);
            // poll removes the head, so items are written in the order they were queued.
            characteristic.setValue((byte[]) writeQueue.poll());
            gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Sends the action with no extras.
     */
    private void broadcastAction(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Example: value {0x4F, 0x4B} gives EXTRA_DATA "OK\n4F 4B " with a trailing space. A negative
     * byte such as -96 formats as "A0", because %X on a byte adds 256. A null or empty value sends
     * the intent without the extra.
     */
    private void broadcastCharacteristic(final String action,
                                         final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        // Writes the data as text followed by its HEX form.
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data)
                stringBuilder.append(String.format("%02X ", byteChar));
            intent.putExtra(EXTRA_DATA, new String(data) + "\n" +
                    stringBuilder.toString());
        }
        sendBroadcast(intent);
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {
        // Calling close again is a no-op, because gatt is nulled after a successful close.
        if (gatt == null) {
            return;
        }
        // If gatt.close throws, the trace is printed and gatt stays non-null, since the assignment
        // comes after the call.
        try {
            gatt.close();
            gatt = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are called in list order and all get the same array. A BluetoothLeServiceFailure
     * stops the loop and skips any listeners left, while other exceptions reach the GATT callback.
     */
    private void notifyListeners(byte[] data) {
     try {
         for (DataListener listener : listeners) {
             listener.onData(data);
         }
     } catch (BluetoothLeServiceFailure e) {
     }
    }

}
