/*
 * Turns a remaining duration in milliseconds into a short days-left label.
 */
package com.misavio.utils;

public class ExpiryFormatter {

    /**
     * convert milliseconds to appropriate day format
     */
    public static String formatDaysLeft(long milliseconds) {
        // Truncates toward zero, so 216,000,000 ms gives 2 and anything under one day gives 0.
        long days = milliseconds / (1000 * 60 * 60 * 24);
        if (days > 1)
            return days + " days left ";
        else if (days == 0)
            return "Expiring soon";
        else
            return days + " day left ";
    }
}
