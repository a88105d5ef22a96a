/*
 * Stand-in for TedOnActivityResult's listener.OnActivityResultListener (io.github.ParkSangGwon:tedonactivityresult),
 * the listener type that com.gun0912.tedonactivityresult.model.ActivityResultRequest holds.
 */
package com.gun0912.tedonactivityresult.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
