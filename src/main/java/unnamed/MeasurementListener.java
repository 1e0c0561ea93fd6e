/*
 * Holds one method that takes a ParamDisplay and always throws a NullPointerException.
 */
package unnamed;

import com.velnovel.singular.mobile.sdk.measurement.ParamDisplay;

public class MeasurementListener {

    public void handleMeasurement(ParamDisplay display) {
        throw null;
    }
}
