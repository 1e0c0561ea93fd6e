// Small working replacement of RxPermissions2 by tbruyelle (not served for android.support), written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.subjects.PublishSubject;

/** Headless fragment that asks the system for permissions and hands back the answers. */
public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private PublishSubject<Permission[]> pending;

    /**
     * Only one request is tracked: a second call before the answer replaces the first subject,
     * which never emits, while RxPermissions2 keeps one subject per permission.
     */
    PublishSubject<Permission[]> request(String[] permissions) {
        pending = PublishSubject.create();
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        return pending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || pending == null) return;
        Permission[] results = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            results[i] = new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i]));
        }
        PublishSubject<Permission[]> subject = pending;
        pending = null;
        subject.onNext(results);
        subject.onComplete();
    }
}
