/*
 * Walks the app the way a person would, starting from the launcher screen and printing what each
 * screen shows. Every loop builds the screen that the previous one started and grants any
 * permission it asked for. It passes a finishing screen's result back to its caller, taps through
 * the home tabs, and presses the welcome button. Dialogs are printed and dismissed inside print(),
 * and settle() lets real threads and the main looper run between steps.
 */
package com.midavia.ehospital.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * README's start command (not in the normal run). Host: launches the app, starts the screens it asks
 * for, allows permissions, returns results, prints each screen. Person: closes dialogs, taps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.midavia.ehospital.user");
        // The caller is the screen built in the previous round; the loop ends when no new screen
        // has been started.
        for (Activity caller = null, screen; intent != null; caller = screen) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            print(screen);
            // Only the last permission request is answered, by granting every permission in it and
            // replying with an array of zeros, which equals PERMISSION_GRANTED.
            ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
            if (ask != null) {
                System.out.println("> the person allows the permissions");
                shadowOf(screen.getApplication()).grantPermissions(ask.requestedPermissions);
                screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
            }
            // A screen that finished on its own hands its result code back to the screen that
            // started it.
            if (screen.isFinishing() && caller != null) shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), null);
            ViewGroup tabs = screen.findViewById(R.id.main_tab_layout);
            // The tab row is child 0 of the tab layout; tabs 1 to 3 are tapped because tab 0 is
            // already showing.
            for (int i = 1; tabs != null && i < 4; i++) {
                tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
                print(screen);
            }
            View go = screen.findViewById(R.id.welcome_page_immediately_btn);
            if (go != null) tap(go);
            intent = null;
            // The loop waits for at most 10 settles for a new screen; once the home tabs exist the
            // loop is skipped and the run ends there.
            for (int wait = 0; intent == null && tabs == null && wait < 10; wait++) {
                settle();
                intent = shadowOf(screen).getNextStartedActivity();
                // Intents without a component are meant for system screens that are not part of
                // the app, so they are skipped.
                if (intent != null && intent.getComponent() == null) intent = null; // the system's screen
            }
        }
    }

    private static void tap(View view) throws InterruptedException {
        // The label is the view itself when it is a TextView, or else the group's second child.
        System.out.println("> the person taps " + ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(1))).getText());
        view.performClick();
        settle();
    }

    private static void print(Activity screen) throws InterruptedException {
        settle();
        System.out.print(show(screen.getWindow().getDecorView(), new StringBuilder("== " + screen.getClass().getSimpleName() + "\n")));
        // The list is copied first because tapping the negative button, android.R.id.button2,
        // dismisses the dialog while the loop is still running.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                System.out.print(show(dialog.getWindow().getDecorView(), new StringBuilder("  -- dialog\n")));
                tap(dialog.findViewById(android.R.id.button2));
            }
        }
    }

    /**
     * Each of the 100 rounds moves the looper 20 ms of virtual time and sleeps 10 ms of real time,
     * so about 2 s pass on the clock and 1 s in real time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static StringBuilder show(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().replace("\n", " / ")).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // A drawable that did not come from a resource has id 0 and prints as an image with no
            // name.
            out.append("  [image ").append(id > 0 ? view.getResources().getResourceEntryName(id) : "").append("]\n");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) { // what is in sight
            View c = ((ViewGroup) view).getChildAt(i);
            // A pager lays its pages side by side, so the current page is the child whose left
            // edge equals currentItem times the pager width; for item 2 at width 480, that is 960.
            // Any other child is printed only if it overlaps the parent's bounds.
            if (view instanceof ViewPager ? c.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()
                    : c.getRight() > 0 && c.getLeft() < view.getWidth() && c.getBottom() > 0 && c.getTop() < view.getHeight()) {
                show(c, out);
            }
        }
        return out;
    }
}
