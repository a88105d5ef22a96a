/*
 * Decides which heartbeat is due for a given SDK name by asking the heartbeat storage two
 * questions at one shared timestamp and folding both answers into one HeartBeat value. The
 * component registration builds instances from the container's Context and its set of consumers.
 * It goes through the private constructor, which wraps the storage lookup in a Lazy and creates a
 * one-thread background executor.
 */
package com.google.firebase.heartbeatinfo;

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
 * Picks which heartbeat is due from two checks on the heartbeat storage and returns a single HeartBeat value per call.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private static final ThreadFactory THREAD_FACTORY = runnable -> new Thread(runnable,
            "heartbeat-information-executor");

    private Provider<HeartBeatInfoStorage> storageProvider;

    private final Set<HeartBeatConsumer> consumers;
    private final Executor backgroundExecutor;

    private DefaultHeartBeatInfo(final Context context, Set<HeartBeatConsumer> sdkSources) {
        // Core size 0, maximum 1 and an unbounded queue mean at most one worker runs queued tasks
        // one after another, and that worker ends after 30 idle seconds.
        this(
            new Lazy<>( () -> HeartBeatInfoStorage.getInstance(context)), sdkSources,
            new ThreadPoolExecutor(
                0,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                    THREAD_FACTORY)
        );
    }

    public static Component<HeartBeatInfo> component(){
        return Component.builder(HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(HeartBeatConsumer.class))
                .factory( container -> new DefaultHeartBeatInfo(
                                container.get(Context.class),
                                container.setOf(HeartBeatConsumer.class)))
                .build();
    }

    @Override
    public HeartBeat getHeartBeatCode(String sdkName) {
        // One timestamp feeds both checks, so they judge the same instant.
        long presentTime = System.currentTimeMillis();
        boolean isElapsedSdkBeat = storageProvider.get().shouldSendSdkHeartBeat(sdkName, presentTime);
        boolean isElapsedGlobalBeat = storageProvider.get().shouldSendGlobalHeartBeat(presentTime);

        // Both true is tested first, so COMBINED wins over the single cases. With the global check
        // true and the SDK check false the result is GLOBAL, and with both false it is NONE.
        return (isElapsedSdkBeat && isElapsedGlobalBeat)?
                HeartBeat.COMBINED:isElapsedGlobalBeat?
                HeartBeat.GLOBAL: isElapsedSdkBeat?
                HeartBeat.SDK: HeartBeat.NONE;

    }

    /**
     * Takes the storage provider and executor directly, so code in this package can supply them
     * instead of the Context-based defaults.
     */
    DefaultHeartBeatInfo(Provider<HeartBeatInfoStorage> storeProvider,
                        Set<HeartBeatConsumer> sdkSources,
                        Executor executor) {
        this.storageProvider = storeProvider;
        this.consumers = sdkSources;
        this.backgroundExecutor = executor;
    }
}
