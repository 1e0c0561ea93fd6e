/*
 * Supplies display names; AccountManager holds the single implementation.
 */
package com.branodor.hospital.chat.core.provider;

/**
 * Gives the name shown for a chat account (MApplication passes UserInfoHelper.getUserDisplayName).
 */
public interface DisplayNameProvider {

    String getDisplayName(String account);
}
