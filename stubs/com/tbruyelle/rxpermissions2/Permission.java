// Small working replacement of RxPermissions2 by tbruyelle (not served for android.support), written from the app's calls.
package com.tbruyelle.rxpermissions2;

/** The outcome of a request for one permission (or, combined, for several). */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, but the system would still show the request dialog ("never ask again" not chosen). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
