/*
 * Carries no data; subscribers react to its type alone, and create returns a new instance on each
 * call.
 */
package com.midavia.ehospital.data.event;

/**
 * Posted sticky when the user's login or profile changes, so the Me tab refreshes its header
 * even if it subscribes later.
 */
public class EventBusEventFactory {

    public static EventBusEventFactory create() {
        return new EventBusEventFactory();
    }
}
