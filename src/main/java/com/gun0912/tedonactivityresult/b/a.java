package com.gun0912.tedonactivityresult.b;

import android.content.Intent;

/**
 * Both getters return the fields as held, which is null until they are assigned.
 */
public class a {
    private Intent a;
    private com.gun0912.tedonactivityresult.a.a b;


    public Intent a() {
        return a;
    }

    public com.gun0912.tedonactivityresult.a.a b() {
        return b;
    }
}
