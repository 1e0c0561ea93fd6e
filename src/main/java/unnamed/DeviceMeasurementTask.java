package unnamed;

import com.velnovel.singular.mobile.sdk.device.DataListener;
import com.velnovel.singular.mobile.sdk.device.DeviceMarker;
import com.velnovel.singular.mobile.sdk.device.MessageToken;
import com.velnovel.singular.mobile.sdk.measurement.ParamValueHost;

public class DeviceMeasurementTask implements DataListener, MessageToken, DeviceMarker, Runnable {



    public void handleMeasurement(ParamValueHost host) {
        throw null;
    }

}
