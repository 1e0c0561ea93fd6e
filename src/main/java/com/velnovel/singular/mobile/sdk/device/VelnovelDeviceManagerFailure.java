/*
 * An unchecked exception type adding nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk.device;

public class VelnovelDeviceManagerFailure extends RuntimeException {
}
