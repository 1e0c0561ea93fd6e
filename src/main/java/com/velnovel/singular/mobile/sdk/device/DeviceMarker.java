/*
 * Marker interface that declares no methods and carries no state.
 */
package com.velnovel.singular.mobile.sdk.device;

public interface DeviceMarker {
}
