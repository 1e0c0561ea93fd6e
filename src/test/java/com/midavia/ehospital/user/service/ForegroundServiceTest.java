/*
 * Builds the home screen, takes the service intent it started, and runs ForegroundService with
 * that intent through create and one start command. It then reads the last foreground notification
 * from the shadow and pins its id 100, title, channel id and the content intent's target, which
 * must be HomeActivity.
 */
package com.midavia.ehospital.user.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    /** Home starts the service, which stays in the foreground with its notification leading back home. */
    @Test
    public void homeStartsTheServiceWithItsNotification() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1, which is how the first start arrives.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("程序正在运行", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.midavia.cn", notification.getChannelId());
        // The content intent is a PendingIntent, so its target is read from the intent the shadow
        // saved.
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
