package com.google.firebase.t;

/**
 * Returns the version string held by kotlin.KotlinVersion.CURRENT, or null when that class is not present.
 */
public final class f_2 {
    public static String a(){
        // Catching the error keeps a missing class from crashing the caller.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError noClassDefFoundError){
            return null;
        }
    }
}
