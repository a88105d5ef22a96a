package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Picks which heartbeat is due from two checks on b and returns a single f_2.a value per call.
 */
public class d_2 implements f_2 {
    private static final ThreadFactory a_4 = runnable -> new Thread(runnable,
            "heartbeat-information-executor");

    private Provider<g_2> b;

    private final Set<e_2> c;
    private final Executor d;

    /**
     * At most one pool thread runs. Tasks queue without bound and run one after another, and an
     * idle thread stops after 30 seconds.
     */
    private d_2(final Context context, Set<e_2> sdkSources) {
        this(
            new Lazy<>( () -> g_2.a(context)), sdkSources,
            new ThreadPoolExecutor(
                0,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                    a_4)
        );
    }

    public static Component<f_2> b(){
        return Component.builder(f_2.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(e_2.class))
                .factory( o1 -> new d_2(
                                o1.get(Context.class),
                                o1.setOf(e_2.class)))
                .build();
    }

    @Override
    public f_2.a a(String sdkName) {
        // One timestamp feeds both checks, so the SDK and global decisions refer to the same
        // instant.
        long ct = System.currentTimeMillis();
        boolean isElapsedSdkBeat = b.get().d(sdkName, ct);
        boolean isElapsedGlobalBeat = b.get().c(ct);

        // Both due gives COMBINED. Otherwise GLOBAL outranks SDK, and neither gives NONE.
        return (isElapsedSdkBeat && isElapsedGlobalBeat)?
                f_2.a.COMBINED:isElapsedGlobalBeat?
                f_2.a.GLOBAL: isElapsedSdkBeat?
                f_2.a.SDK: f_2.a.NONE;

    }

    d_2(Provider<g_2> storeProvider,
                        Set<e_2> sdkSources,
                        Executor executor) {
        this.b = storeProvider;
        this.c = sdkSources;
        this.d = executor;
    }
}
