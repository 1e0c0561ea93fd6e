/*
 * Tracks broadcast receivers by action in one process-wide instance and registers them on the
 * application context. register always drops the previous receiver for the same action first, so
 * the map and the system registrations stay one to one. unregister with an unknown action does
 * nothing.
 */
package com.midavia.ehospital.data.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one receiver per broadcast action, registered on the application context, so a screen
 * can drop it again by the action alone.
 */
public class BroadcastManager {
    /**
     * Created by the first getInstance call. Later calls ignore their context argument.
     */
    private static BroadcastManager instance;

    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        // Receivers registered on the application context stay registered until unregister is
        // called for their action, whatever screen registered them.
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * A receiver already registered for the action is replaced.
     */
    public synchronized void register(String action, BroadcastReceiver receiver) {
        // Runs before the new registration so the old receiver is removed from the system and the
        // map, and two receivers never exist for one action.
        unregister(action);
        context.registerReceiver(receiver, new IntentFilter(action));
        receivers.put(action, receiver);
    }

    public synchronized void unregister(String action) {
        BroadcastReceiver old = receivers.remove(action);
        if (old != null) {
            context.unregisterReceiver(old);
        }
    }
}
