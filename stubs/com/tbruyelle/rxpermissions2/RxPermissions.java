// Small working replacement of RxPermissions2 by tbruyelle (not served for android.support), written from the app's calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Runtime permission requests through a headless fragment of the activity. */
public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the permissions not granted yet and emits one Permission for all of them: granted
     * if every one is granted, shouldShowRequestPermissionRationale if any denied one may still be
     * asked again.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                final List<Permission> known = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        known.add(new Permission(permission, true, false));
                    } else {
                        ask.add(permission);
                    }
                }
                // With no permissions at all, this emits a granted Permission with an empty name,
                // where RxPermissions2 throws IllegalArgumentException.
                if (ask.isEmpty()) return Observable.just(combine(known));
                return fragment().request(ask.toArray(new String[0])).map(new Function<Permission[], Permission>() {
                    @Override
                    public Permission apply(Permission[] answers) {
                        List<Permission> all = new ArrayList<>(known);
                        for (Permission answer : answers) all.add(answer);
                        return combine(all);
                    }
                });
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private static Permission combine(List<Permission> permissions) {
        StringBuilder names = new StringBuilder();
        boolean granted = true, rationale = false;
        for (Permission p : permissions) {
            if (names.length() > 0) names.append(", ");
            names.append(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return new Permission(names.toString(), granted, rationale);
    }
}
