/*
 * Keeps one account id in a field and copies writes into a private preferences file once attach
 * has supplied that file. Before attach, setAccount and clear change only memory. attach loads the
 * stored id only when no id is already in memory, so an id set earlier wins but is not written out
 * until the next setAccount.
 */
package com.branodor.hospital.chat.core.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat account of the logged-in user: its IM account id, kept in memory and, once attached to a
 * context, in the app's preferences so a later process (e.g. one started for an incoming call)
 * still knows it.
 */
public class DefaultAccount {
    private static final String PREFS_NAME = "chat_account";
    private static final String KEY_ACCOUNT = "account";

    private SharedPreferences preferences;
    private String account;

    /**
     * Reads the saved account, if any.
     */
    public void attach(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (account == null) {
            account = preferences.getString(KEY_ACCOUNT, null);
        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        if (preferences != null) {
            // apply writes in the background, but the field is already updated, so getAccount
            // returns the new id at once.
            preferences.edit().putString(KEY_ACCOUNT, account).apply();
        }
    }

    public void clear() {
        // Clearing memory first means getAccount returns null even before the removal reaches
        // disk.
        account = null;
        if (preferences != null) {
            preferences.edit().remove(KEY_ACCOUNT).apply();
        }
    }
}
