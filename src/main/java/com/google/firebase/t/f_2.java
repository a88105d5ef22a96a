package com.google.firebase.t;

/**
 * Returns the version string held by f.g_2, or null when that class is not present.
 */
public final class f_2 {
    public static String a(){
        // Catching the error keeps a missing class from crashing the caller.
        try {
            return f.g_2.e.toString();
        }
        catch (NoClassDefFoundError noClassDefFoundError){
            return null;
        }
    }
}
