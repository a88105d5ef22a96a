/*
 * Holds one process-wide progress listener. Callers fetch the lazily created shared instance and
 * register a listener, then notifyProgress forwards each value to it.
 */
package com.misavio.utils;

/**
 * Simple progress listener registry
 */
public class ListenerRegistry {

    static ListenerRegistry instance;

    public static ListenerRegistry getInstance()
    {
        if(instance == null)
        {
            instance = new ListenerRegistry();
        }

        return instance;
    }

    private ProgressListener listener;

    public void notifyProgress(int progress)
    {
        // A listener must be set first, and setListener replaces any earlier one.
        listener.onProgress(progress);
    }

    public void setListener(ProgressListener listener)
    {
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

}
