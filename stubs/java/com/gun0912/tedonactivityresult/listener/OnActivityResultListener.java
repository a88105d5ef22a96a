/*
 * Stand-in for TedOnActivityResult's listener.OnActivityResultListener (io.github.ParkSangGwon:tedonactivityresult),
 * under the obfuscated name com.gun0912.tedonactivityresult.a.a by which com.gun0912.tedonactivityresult.b.a holds it.
 */
package com.gun0912.tedonactivityresult.a;

import android.content.Intent;

public interface a {
    void onActivityResult(int resultCode, Intent data);
}
