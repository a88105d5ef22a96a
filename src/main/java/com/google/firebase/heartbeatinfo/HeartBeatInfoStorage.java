package com.google.firebase.q;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in SharedPreferences, when each heartbeat was last sent: one entry per SDK name and one for the global
 * beat. A check answers true when a day or more has passed since that beat (or none was ever sent) and then records
 * the given time as the new last beat.
 */
public class g_2 {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static g_2 a_1;

    private final SharedPreferences b;

    private g_2(Context context) {
        this.b = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one store of the application.
     */
    static synchronized g_2 a(Context context) {
        if (a_1 == null) {
            a_1 = new g_2(context.getApplicationContext());
        }
        return a_1;
    }

    /**
     * Whether the global heartbeat is due at millis.
     */
    synchronized boolean c(long millis) {
        return d(GLOBAL, millis);
    }

    /**
     * Whether the heartbeat of the named SDK is due at millis.
     */
    synchronized boolean d(String sdkName, long millis) {
        if (b.contains(sdkName) && millis - b.getLong(sdkName, -1) < ONE_DAY_MILLIS) {
            return false;
        }
        b.edit().putLong(sdkName, millis).apply();
        return true;
    }
}
