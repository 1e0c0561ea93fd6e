/*
 * Keeps the chat account in static state behind a singleton. register swaps in the account holder,
 * init attaches that holder to the application context so it loads its saved id, and the static
 * setters and getters then delegate to it. register must run before init, because init attaches
 * whichever holder is current at that moment; a holder registered afterwards stays unattached and
 * keeps its id in memory only.
 */
package com.branodor.hospital.chat.core;

import android.content.Context;

import com.branodor.hospital.chat.core.account.DefaultAccount;
import com.branodor.hospital.chat.core.provider.DisplayNameProvider;

/**
 * Chat core's record of who is logged in. MApplication registers the account holder and the
 * display-name provider; the login screens set the account after the IM login; the call classes
 * read it as the local account; a kicked session logs it out.
 */
public class AccountManager {

    private static final AccountManager instance = new AccountManager();

    /**
     * Default holder, used when register is never called.
     */
    private static DefaultAccount account = new DefaultAccount();
    private static DisplayNameProvider displayNameProvider;

    public static AccountManager getInstance() {
        return instance;
    }

    public static void register(DefaultAccount defaultAccount) {
        account = defaultAccount;
    }

    public static void init(Context context) {
        // The application context is passed, so the holder never keeps an Activity alive.
        account.attach(context.getApplicationContext());
    }

    public static void setDisplayNameProvider(DisplayNameProvider provider) {
        displayNameProvider = provider;
    }

    public static DisplayNameProvider getDisplayNameProvider() {
        return displayNameProvider;
    }

    public static void setAccount(String accountId) {
        account.setAccount(accountId);
    }

    /**
     * The local IM account id, or null when nobody is logged in.
     */
    public static String getAccount() {
        return account.getAccount();
    }

    /**
     * Forgets the logged-in account.
     */
    public void logout(Context context) {
        // If the holder was attached, clearing it also removes the saved id, so a later process
        // starts with no account.
        account.clear();
    }
}
