package com.gun0912.tedonactivityresult.model;

import android.content.Intent;

import com.gun0912.tedonactivityresult.listener.OnActivityResultListener;

/**
 * Holds an intent and the listener for its activity result, both given when it is built.
 */
public class ActivityResultRequest {
    private Intent intent;
    private OnActivityResultListener listener;

    public ActivityResultRequest(Intent intent, OnActivityResultListener listener) {
        this.intent = intent;
        this.listener = listener;
    }

    public Intent getIntent() {
        return intent;
    }

    public OnActivityResultListener getListener() {
        return listener;
    }
}
