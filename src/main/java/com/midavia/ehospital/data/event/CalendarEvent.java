/*
 * Read-only carrier of one reminder: with no setters or constructor, its fields are filled by
 * Gson's reflection, and any missing key stays null.
 */
package com.midavia.ehospital.data.event;

import java.io.Serializable;

/**
 * A reminder the mini program asks to put in the system calendar, parsed with Gson. date is
 * "yyyy-MM-dd" and time "HH:mm".
 */
public class CalendarEvent implements Serializable {
    /**
     * Every field is a string, so date and time need parsing before use.
     */
    private String id;
    private String date;
    private String time;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
