/*
 * An unchecked exception type adding nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk.common.utils;

public class ThreadPoolFailure extends RuntimeException {
}
