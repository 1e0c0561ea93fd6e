/*
 * An unchecked exception type adding nothing beyond RuntimeException.
 */
package com.velnovel.singular.mobile.sdk.constants;

public class HistoryConstantFailure extends RuntimeException {
}
