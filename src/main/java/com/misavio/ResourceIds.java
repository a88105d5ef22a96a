/*
 * Exposes R.id.drawerLayout as a constant assigned in a static initializer.
 */
package com.misavio;

public final class ResourceIds {
    static  {
        viewId = R.id.drawerLayout;
    }

    public static final int viewId;

}
