/*
 * Masks phone numbers for display by keeping the first three and the last four characters and
 * replacing every character between them with a star.
 */
package com.midavia.ehospital.data.util;

/**
 * Hides the middle of a phone number for display: "13812345678" becomes "138****5678".
 */
public class PhoneMaskUtils {

    /**
     * Numbers shorter than 7 characters, or null, are returned unchanged.
     */
    public static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // For 11 characters, end is 7, so indices 3 to 6 become four stars. For exactly 7
        // characters, end is 3, the loop adds no stars, and the text comes back unchanged.
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(end)).toString();
    }

    /**
     * Gives the same result as mask for every input, including null.
     */
    public static String maskPhone(String phone) {
        return mask(phone);
    }
}
