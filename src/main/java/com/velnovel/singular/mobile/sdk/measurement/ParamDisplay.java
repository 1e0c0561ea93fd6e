/*
 * Declares no members; ParamValueView implements it as a marker type.
 */
package com.velnovel.singular.mobile.sdk.measurement;

public interface ParamDisplay {
}
