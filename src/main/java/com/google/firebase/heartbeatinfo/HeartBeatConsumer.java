package com.google.firebase.heartbeatinfo;

/**
 * Marks an SDK that takes part in heartbeats; DefaultHeartBeatInfo receives the set of them from the component
 * container.
 */
public interface HeartBeatConsumer {
}
