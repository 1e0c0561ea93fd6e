package unnamed;

import com.velnovel.singular.mobile.sdk.device.DataListener;
import com.velnovel.singular.mobile.sdk.device.DeviceMarker;
import com.velnovel.singular.mobile.sdk.device.MessageToken;
import com.velnovel.singular.mobile.sdk.measurement.ParamValueHost;

public class DeviceMeasurementTask implements DataListener, MessageToken, DeviceMarker, Runnable {



    public void handleMeasurement(ParamValueHost host) {
        throw null;
    }

    /**
     * The task keeps no state, so there is nothing to run or to do with received data.
     */
    @Override
    public void run() {
    }

    @Override
    public void onData(byte[] data) {
    }

}
