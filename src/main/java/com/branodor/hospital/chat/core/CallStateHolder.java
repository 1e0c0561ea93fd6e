/*
 * A single process-wide flag that starts false and is read and written through the singleton
 * without synchronisation.
 */
package com.branodor.hospital.chat.core;

/**
 * Whether a call is active in this process.
 */
public class CallStateHolder {
    private static final CallStateHolder instance = new CallStateHolder();

    private boolean active;

    public static CallStateHolder getInstance() {
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
