/*
 * Shares one main-thread timer among all timeout observers. Each registration first removes the
 * observer, so it is never listed twice. It then restarts the 45-second countdown and stores the
 * event to send, chosen from the latest caller's inCalling flag. When the timer fires, every
 * listed observer gets that same event and stays listed.
 */
package com.branodor.hospital.chat.core.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-answer timeout of a call: registering an observer starts the clock, and when a ringing
 * (inCalling) or dialled call is still not established after the timeout, the observers get
 * INCOMING_TIMEOUT or OUTGOING_TIMEOUT. Unregistering the last observer stops the clock.
 */
public class CallSessionManager {
    public static final int INCOMING_TIMEOUT = 1;
    public static final int OUTGOING_TIMEOUT = 0;
    private static final long TIMEOUT_MILLIS = 45 * 1000;
    private static final CallSessionManager instance = new CallSessionManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private int timeoutEvent;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy, so an observer can unregister itself inside onEvent without a
            // ConcurrentModificationException.
            for (Observer<Integer> observer : new ArrayList<>(observers)) {
                observer.onEvent(timeoutEvent);
            }
        }
    };

    public static CallSessionManager getInstance() {
        return instance;
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean inCalling) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
            timeoutEvent = inCalling ? INCOMING_TIMEOUT : OUTGOING_TIMEOUT;
            // Removing before posting restarts the clock: an observer registered 30 s after
            // another makes both wait a fresh 45 s.
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, TIMEOUT_MILLIS);
        } else if (observers.isEmpty()) {
            handler.removeCallbacks(timeout);
        }
    }
}
