/*
 * Immutable type-and-payload pair built only through create; subscribers compare the type string
 * and must cast data to whatever that type carries.
 */
package com.midavia.ehospital.data.event;

/**
 * An app-wide EventBus event: a type name (e.g. "LogOutEvent", "onRefreshEvent",
 * "CalendarEvent") and its payload.
 */
public class EventFactory {
    private String type;
    private Object data;

    private EventFactory(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static EventFactory create(String type, Object data) {
        return new EventFactory(type, data);
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString.
        return "EventFactory{type='" + type + "', data=" + data + "}";
    }
}
