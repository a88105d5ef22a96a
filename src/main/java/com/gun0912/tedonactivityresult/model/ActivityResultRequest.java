package com.gun0912.tedonactivityresult.b;

import android.content.Intent;

/**
 * Holds the result intent and the listener it is delivered to, both given when it is built.
 */
public class a {
    private Intent a;
    private com.gun0912.tedonactivityresult.a.a b;

    public a(Intent a, com.gun0912.tedonactivityresult.a.a b) {
        this.a = a;
        this.b = b;
    }

    public Intent a() {
        return a;
    }

    public com.gun0912.tedonactivityresult.a.a b() {
        return b;
    }
}
