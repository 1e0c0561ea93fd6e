/*
 * Searches a view tree depth-first for the first TextView whose text equals a given string. To
 * tap, it climbs from that view to the nearest ancestor with a click listener, clicks it, and then
 * runs the main looper so work posted by the click finishes.
 */
package com.midavia.ehospital.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Finds a shown text in a view tree; taps the view that takes clicks for it (a list item, a button). */
public final class TestViews {
    public static View find(View v, String text) {
        // Only an exact, whole-text match counts; a match at this node wins before any of its
        // children are searched.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs whatever the click posted, so callers can check started activities right
        // after tap returns.
        ShadowLooper.idleMainLooper();
    }
}
