/*
 * Feeds mini-program events into HomeActivity through DCUniMPSDK.Host.event and checks what the
 * home screen does with them. The cases are opening IM sessions, answering and requesting calendar
 * permission, writing calendar reminders, switching mini programs, and forwarding a chat
 * broadcast. Each test gets a fresh home from openHome after the static host lists are cleared;
 * closeHome pauses and stops it before TestAccounts disposes of it. The nested Calendar provider
 * keeps the calendar's tables in an in-memory SQLite database, registered under the calendar
 * authority, so reminders that CalendarHelper writes can be read back.
 */
package com.midavia.ehospital.user.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import com.midavia.ehospital.data.model.chat.UserChatInfoModel;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.ui.activity.me.ShareAppActivity;
import com.netease.nimlib.sdk.NIMClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;
import com.midavia.ehospital.user.TestAccounts;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UniMPEventTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openHome() {
        DCUniMPSDK.Host.started.clear();
        DCUniMPSDK.Host.sent.clear();
        NIMClient.Host.sessions.clear();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Runs the home's startup posts before any event is sent.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeHome() {
        // Pausing and stopping first unwinds the lifecycle in order before the activity is
        // disposed of.
        TestAccounts.destroyAfterLoads(controller.pause().stop());
    }

    private static JSONObject send(String event, String json) throws Exception {
        // Null data is passed as null rather than as an empty object, which is the case the chat
        // test checks.
        List<Object> answers = DCUniMPSDK.Host.event(event, json == null ? null : new JSONObject(json));
        ShadowLooper.idleMainLooper();
        // Only the first answer is used; null means the event gave no answer.
        return answers.isEmpty() ? null : (JSONObject) answers.get(0);
    }

    private String nextStarted() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void chatEventsOpenSessionsAndNullDataIsIgnored() throws Exception {
        // org.json accepts unquoted keys and single-quoted values, so the events are written in
        // this short form.
        send("ImageTextChatEvent", "{account:'doc1',name:'Dr A',ConsultId:'c9'}");
        send("ChatEvent", "{account:'doc2',name:'Dr B'}");
        send("ChatEvent", null);
        List<Map.Entry<String, Serializable>> s = NIMClient.Host.sessions; // the null-data event adds none
        assertEquals(2, s.size());
        assertEquals("doc1", s.get(0).getKey());
        assertEquals("c9", ((UserChatInfoModel) s.get(0).getValue()).id);
        // An image-text chat records the consult id and patientType 2; a plain chat event only
        // carries the account and name.
        assertEquals(2, ((UserChatInfoModel) s.get(0).getValue()).patientType);
        assertEquals("Dr B", ((UserChatInfoModel) s.get(1).getValue()).name);
    }

    @Test
    public void calendarPermissionIsAnsweredAndAskedWhenMissing() throws Exception {
        String check = "{operateEvent:'CalendarEvent'}";
        // Without the calendar permissions the answer is "0", and PermissionsActivity is started
        // to ask for them.
        assertEquals("0", send("CheckPermissionEvent", check).getString("isok"));
        assertEquals(PermissionsActivity.class.getName(), nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertEquals("1", send("CheckPermissionEvent", check).getString("isok"));
        // Once both permissions are granted, the answer is "1" and nothing is started.
        assertEquals(null, nextStarted());
    }

    @Test
    public void calendarEventsWriteRemindersAndTagOneReplacesThem() throws Exception {
        // Registering under CalendarContract.AUTHORITY makes Events.CONTENT_URI resolve to this
        // provider.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // data is a JSON string inside the event, and it holds an array of reminders with date,
        // time and title.
        send("CalendarEvent", "{tag:1,data:\"[{id:'a',date:'2030-01-02',time:'08:30',title:'Pill A'},{id:'b',date:'2030-01-03',time:'09:00',title:'Pill B'}]\"}");
        assertEquals("Pill A,Pill B", titles());
        // A second tag-1 event replaces the earlier reminders, so only Pill C remains.
        send("CalendarEvent", "{tag:1,data:\"[{id:'c',date:'2030-02-01',time:'10:00',title:'Pill C'}]\"}");
        assertEquals("Pill C", titles());
    }

    private String titles() {
        // Ordering by dtstart lists titles by date: Pill A (2030-01-02) before Pill B
        // (2030-01-03).
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI, new String[]{Events.TITLE}, null, null, Events.DTSTART);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) b.append(b.length() > 0 ? "," : "").append(c.getString(0));
        c.close();
        return b.toString();
    }

    @Test
    public void toUniAppEventClosesTheCurrentOneAndOpensTheNamedOneAfterTwoSeconds() throws Exception {
        DCUniMPSDK.Host.running = "__UNI__OLD";
        send("ToUniAppEvent", "{packageName:'__UNI__NEW',arguments:{page:'x'}}");
        // The running mini program is closed at once.
        assertEquals(null, DCUniMPSDK.Host.running);
        // The named one opens only after two seconds of looper time, with its arguments passed as
        // the start data.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("__UNI__NEW", DCUniMPSDK.Host.running);
        assertEquals("x", DCUniMPSDK.Host.started.get(0).getValue().getString("page"));
    }

    @Test
    public void capsuleMenuItemOpensShareScreen() {
        DCUniMPSDK.Host.running = "__UNI__OLD";
        // A capsule menu click, here with an empty argument, leads the home to start
        // ShareAppActivity.
        DCUniMPSDK.Host.menuClick("");
        ShadowLooper.idleMainLooper();
        assertEquals(ShareAppActivity.class.getName(), nextStarted());
    }

    @Test
    public void chatBarBroadcastIsSentToTheMiniProgram() throws Exception {
        UserChatInfoModel model = new UserChatInfoModel();
        model.Tag = 3;
        model.id = "c9";
        model.doctorId = "d1";
        model.orgCode = "o1";
        // The action and extra name must match what the home listens for, or the broadcast goes
        // unnoticed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.branodor.imagechat.bottomoperate").putExtra("broadcast_result", model));
        ShadowLooper.idleMainLooper();
        assertEquals("ChatBottomOperateEvent", DCUniMPSDK.Host.sent.get(0).getKey());
        // The forwarded fields are renamed: Tag becomes tag, id becomes consultId and doctorId
        // becomes docId, while orgCode is kept, in that order.
        assertEquals("{\"tag\":3,\"consultId\":\"c9\",\"docId\":\"d1\",\"orgCode\":\"o1\"}", DCUniMPSDK.Host.sent.get(0).getValue().toString());
    }

    /** The system calendar's provider, as far as CalendarHelper uses it (tables by path, rows in SQLite). */
    public static class Calendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // An in-memory database, held only for the life of this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName, visible, calendar_access_level, ownerAccount, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, hasAlarm, eventTimezone, customAppPackage, customAppUri)");
            db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The first path segment names the table; for example, Events.CONTENT_URI resolves to
            // the events table.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned uri carries the new row id that SQLiteDatabase.insert gives back.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public String getType(Uri uri) { return null; }
    }
}
