/*
 * Looks up the AppCompat alert dialog that is currently showing with a given title text, and fails
 * the test with an AssertionError when none matches. Tests use it to pick one dialog out of
 * several that may be open at the same time.
 */
package com.midavia.ehospital.user;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds a shown dialog by its title: the home screen may also show the server's update dialog. */
public final class TestDialogs {
    public static AlertDialog titled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            // The shadow's list can still hold dialogs that were dismissed since, so isShowing
            // filters those out; a dialog with no title view is skipped rather than failing the
            // lookup.
            if (dialog.isShowing() && view != null && title.equals(view.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog titled " + title);
    }
}
