/*
 * Base for services that talk over EventBus instead of binding: it joins the bus for its whole
 * lifetime and offers helpers to post events and to start or stop other services.
 */
package com.midavia.ehospital.data.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A started service on the default EventBus: registered while it lives, it posts events and
 * receives every posted event in onReceiveEvent (and in its own @Subscribe methods).
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it for memory.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Object event) {
    }

    /** Starts the given service with the intent, or stops it when the intent is null. */
    public void controlService(Intent intent, Class<? extends Service> service) {
        if (intent == null) {
            stopService(new Intent(this, service));
        } else {
            // setClass changes the caller's intent object in place.
            startService(intent.setClass(this, service));
        }
    }
}
