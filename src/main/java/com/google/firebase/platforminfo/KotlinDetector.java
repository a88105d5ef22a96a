package com.google.firebase.platforminfo;

/**
 * Returns the version string held by kotlin.KotlinVersion.CURRENT, or null when that class is not present.
 */
public final class KotlinDetector {
    public static String detectVersion(){
        // Catching the error keeps a missing class from crashing the caller.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        }
        catch (NoClassDefFoundError noClassDefFoundError){
            return null;
        }
    }
}
