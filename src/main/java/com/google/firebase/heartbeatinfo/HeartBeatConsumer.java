package com.google.firebase.q;

/**
 * Marks an SDK that takes part in heartbeats; d_2 receives the set of them from the component container.
 */
public interface e_2 {
}
