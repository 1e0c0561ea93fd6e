/*
 * Starts the EhospitalBackend replacement before MApplication.onCreate runs, so the clients built
 * there already point at a running backend. A new backend is started only when none is current,
 * and a failed start becomes an IllegalStateException.
 */
package com.midavia.ehospital.user;

import com.midavia.ehospital.backend.EhospitalBackend;

import java.io.IOException;

/**
 * The app as tests run it: the backend replacement is started (once per sandbox) before
 * MApplication builds its clients, so the app's hosts point at it (robolectric.properties).
 */
public class TestMApplication extends MApplication {
    @Override
    public void onCreate() {
        if (EhospitalBackend.current() == null) {
            try {
                new EhospitalBackend().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // This call comes last because the app builds its clients here, and the backend must be up
        // by then.
        super.onCreate();
    }
}
