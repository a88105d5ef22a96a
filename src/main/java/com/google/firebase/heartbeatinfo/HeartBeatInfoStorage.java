package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, in SharedPreferences, when each heartbeat was last sent: one entry per SDK name and one for the global
 * beat. A check answers true when a day or more has passed since that beat (or none was ever sent) and then records
 * the given time as the new last beat.
 */
public class HeartBeatInfoStorage {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static HeartBeatInfoStorage instance;

    private final SharedPreferences sharedPreferences;

    private HeartBeatInfoStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one store of the application.
     */
    static synchronized HeartBeatInfoStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatInfoStorage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether the global heartbeat is due at millis.
     */
    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return shouldSendSdkHeartBeat(GLOBAL, millis);
    }

    /**
     * Whether the heartbeat of the named SDK is due at millis.
     */
    synchronized boolean shouldSendSdkHeartBeat(String sdkName, long millis) {
        if (sharedPreferences.contains(sdkName) && millis - sharedPreferences.getLong(sdkName, -1) < ONE_DAY_MILLIS) {
            return false;
        }
        sharedPreferences.edit().putLong(sdkName, millis).apply();
        return true;
    }
}
