/*
 * Adds and removes reminder events in the Android calendar provider. addEvent gets a writable
 * calendar from findOrCreateCalendar, inserts the event tagged with the caller's id, then inserts
 * one alert reminder pointing at the new event id. deleteEvents finds events by that same tag. The
 * class holds only constants, so the single instance can be shared. Provider failures are logged
 * and reported as false or 0 instead of being thrown.
 */
package com.midavia.ehospital.data.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.midavia.ehospital.common.util.AppLog;

import java.util.TimeZone;

/**
 * Writes reminders into the system calendar. Each event is tagged with the caller's id (through
 * CUSTOM_APP_URI), so deleteEvents can remove what addEvent wrote for that id. The caller must
 * hold READ_CALENDAR and WRITE_CALENDAR.
 */
public class CalendarHelper {
    private static final String TAG = "CalendarHelper";
    /**
     * Joined with the caller's id to form the CUSTOM_APP_URI tag. deleteEvents builds the exact
     * same string, so both must use this prefix to match.
     */
    private static final String ID_URI_PREFIX = "ehospital://calendar/";
    /**
     * Used as the name, account name, display name and owner of the local calendar this class
     * creates when no writable one exists.
     */
    private static final String LOCAL_ACCOUNT = "ehospital";
    /* Events last this long; the reminder is what matters. */
    private static final long EVENT_DURATION_MILLIS = 60 * 60 * 1000L;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final CalendarHelper instance = new CalendarHelper();

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        return instance;
    }

    /**
     * Adds an event starting at startMillis with an alert remindDaysBefore days earlier
     * (0 alerts at the start). Returns false when no calendar could be used or written.
     */
    public boolean addEvent(Context context, String id, String title, String content, long startMillis,
                            int remindDaysBefore) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // May insert a new local calendar as a side effect. A negative id means the insert
            // failed, and the method gives up before writing any event.
            long calendarId = findOrCreateCalendar(context);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, content);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            // The end is a fixed hour after the start. A start of 1,000,000 ms gives an end of
            // 4,600,000 ms.
            event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION_MILLIS);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
            // Events added with the same id share this tag, so one deleteEvents call removes all
            // of them together.
            event.put(CalendarContract.Events.CUSTOM_APP_URI, ID_URI_PREFIX + id);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The URI returned by the insert ends in the numeric row id of the new event, and the
            // reminder row refers to it.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // Negative days are raised to 0. With remindDaysBefore 1 this gives 1 × 24 × 60 = 1440
            // minutes before the start, and 2 gives 2880.
            reminder.put(CalendarContract.Reminders.MINUTES, Math.max(remindDaysBefore, 0) * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If this insert fails, the method returns false, but the event inserted above stays
            // in the calendar.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            AppLog.logError(TAG, e);
            return false;
        }
    }

    /**
     * Removes every event addEvent wrote for id; returns how many were removed.
     */
    public int deleteEvents(Context context, String id) {
        // A null or empty id deletes nothing and returns 0 without querying the provider.
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            // The tag is bound through the ? placeholder, so the id is matched literally. The
            // provider returns the number of rows removed.
            return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.CUSTOM_APP_URI + " = ?", new String[]{ID_URI_PREFIX + id});
        } catch (Exception e) {
            AppLog.logError(TAG, e);
            return 0;
        }
    }

    /**
     * The first calendar events can be written to; without one, a local calendar is created.
     */
    private long findOrCreateCalendar(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Asks only for calendars where the app has contributor access or higher, which are the
        // ones that accept new events. The first row returned is used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The finally block closes the cursor even on this early return.
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Reached when the query returns no cursor or no rows. A new local calendar owned by
        // LOCAL_ACCOUNT is built.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider only lets a sync adapter create calendars. So the insert is sent as the
        // sync adapter for the local account named in the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        // A null result becomes -1. addEvent treats any negative id as a failure.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
