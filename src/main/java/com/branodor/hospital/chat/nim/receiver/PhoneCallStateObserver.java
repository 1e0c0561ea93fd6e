/*
 * Keeps a list of observers and holds one broadcast receiver on the application context while that
 * list is non-empty. observePhoneCall notes whether the list was empty before the change and
 * registers or unregisters the receiver only when the list goes from empty to non-empty or back.
 * Registering the same observer twice therefore neither duplicates it nor registers the receiver
 * again. Only the off-hook state is passed on, as CALL_STATE_OFFHOOK; ringing and idle broadcasts
 * are ignored.
 */
package com.branodor.hospital.chat.nim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the observers when the user takes a phone call (the phone goes off-hook), so a running
 * video call can end. Listens to the phone state while anyone observes.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                // Iterates over a copy, so observers can unregister from inside onEvent.
                for (Observer<Integer> observer : new ArrayList<>(observers)) {
                    observer.onEvent(TelephonyManager.CALL_STATE_OFFHOOK);
                }
            }
        }
    };

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observePhoneCall(Observer<Integer> observer, boolean register) {
        boolean wasEmpty = observers.isEmpty();
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
        if (wasEmpty && !observers.isEmpty()) {
            Utils.getApp().registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        } else if (!wasEmpty && observers.isEmpty()) {
            Utils.getApp().unregisterReceiver(receiver);
        }
    }
}
