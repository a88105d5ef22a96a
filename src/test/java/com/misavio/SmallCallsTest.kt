/*
 * Robolectric unit tests of small helpers that need an Android context but no backend: expiry
 * text, classification of network state, preference defaults, the progress listener registry, and
 * the Firebase heartbeat and Kotlin version detection. Each test builds its own inputs, such as
 * shadow network info, a PreferenceStore or a ComponentRuntime, and reads the results straight
 * back. The tests share nothing beyond the application context and its shared preferences.
 */
package com.misavio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.google.firebase.platforminfo.KotlinDetector
import com.misavio.utils.ExpiryFormatter
import com.misavio.utils.ListenerRegistry
import com.misavio.utils.NetworkUtils
import com.misavio.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SmallCallsTest {
    /**
     * As a getter, it asks ApplicationProvider again on every use instead of caching a context.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private val hour = 3_600_000L

    @Test
    fun daysLeftText() {
        // 80 h is about 3.3 days and reads 3 days; 36 h reads 1 day in the singular; 5 h is under
        // a day and reads Expiring soon. The trailing space is part of the expected text.
        assertEquals("3 days left ", ExpiryFormatter.formatDaysLeft(80 * hour))
        assertEquals("1 day left ", ExpiryFormatter.formatDaysLeft(36 * hour))
        assertEquals("Expiring soon", ExpiryFormatter.formatDaysLeft(5 * hour))
    }

    @Test
    fun connectionTypeAndMessage() {
        val cm = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Builds a connected NetworkInfo of the given type, with subtype 0 and marked available.
        fun active(type: Int) = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        cm.setActiveNetworkInfo(active(ConnectivityManager.TYPE_WIFI))
        assertEquals(NetworkUtils.TYPE_WIFI, NetworkUtils.getConnectionType(context))
        // A connected Wi-Fi or mobile network gives no message.
        assertNull(NetworkUtils.getConnectionMessage(context))
        cm.setActiveNetworkInfo(active(ConnectivityManager.TYPE_MOBILE))
        assertEquals(NetworkUtils.TYPE_MOBILE, NetworkUtils.getConnectionType(context))
        assertNull(NetworkUtils.getConnectionMessage(context))
        // another active type counts only while some network is still connecting
        cm.clearAllNetworks()
        cm.setActiveNetworkInfo(active(ConnectivityManager.TYPE_ETHERNET))
        // Ethernet alone, with nothing connecting, counts as not connected.
        assertEquals("Not connected to Internet", NetworkUtils.getConnectionMessage(context))
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING))
        // Once a Wi-Fi entry is CONNECTING, the same Ethernet network reports TYPE_CONNECTING and
        // the poor-connection message.
        assertEquals(NetworkUtils.TYPE_CONNECTING, NetworkUtils.getConnectionType(context))
        assertEquals("Poor internet connection", NetworkUtils.getConnectionMessage(context))
        cm.setActiveNetworkInfo(null)
        // With no active network the result is TYPE_NONE even though the Wi-Fi entry is still
        // connecting.
        assertEquals(NetworkUtils.TYPE_NONE, NetworkUtils.getConnectionType(context))
        assertEquals("Not connected to Internet", NetworkUtils.getConnectionMessage(context))
    }

    @Test
    fun preferencesGiveDefaultsForMissingKeys() {
        val store = PreferenceStore(context)
        // Missing keys read as false, 0 and null.
        assertFalse(store.getBoolean("missing"))
        assertEquals(0, store.getInt("missing"))
        assertNull(store.getString("missing"))
        assertEquals(5, store.getIntWithDefault("missing", 5))
        store.putInt("count", 3)
        // A second PreferenceStore sees the stored 3, so values live in shared preferences and not
        // in the instance; the default of 5 applies only to an absent key.
        assertEquals(3, PreferenceStore(context).getIntWithDefault("count", 5))
    }

    @Test
    fun progressReachesTheSetListener() {
        var got = -1
        // The registry is a singleton, so notifyProgress reaches the listener set here; that
        // listener stays set after the test.
        ListenerRegistry.getInstance().setListener { got = it }
        ListenerRegistry.getInstance().notifyProgress(42)
        assertEquals(42, got)
    }

    @Test
    fun heartbeatCodeByElapsedDayAndKotlinVersion() {
        // The runtime runs initialisation on the calling thread through it.run() and registers
        // only the context and the heartbeat component, which is enough to resolve HeartBeatInfo.
        val runtime = ComponentRuntime({ it.run() }, emptyList<ComponentRegistrar>(),
            Component.of(context, Context::class.java), DefaultHeartBeatInfo.component())
        val beats = runtime.get(HeartBeatInfo::class.java)
        // On a fresh store, the first fire-core call records both the SDK beat and the global
        // beat, giving COMBINED; an immediate repeat gives NONE.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, beats.getHeartBeatCode("fire-core"))
        assertEquals(HeartBeatInfo.HeartBeat.NONE, beats.getHeartBeatCode("fire-core"))
        // fire-iid gets its own SDK beat, but the global beat was already written, so only SDK is
        // reported.
        assertEquals(HeartBeatInfo.HeartBeat.SDK, beats.getHeartBeatCode("fire-iid"))
        val kept = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE)
        // Moving fire-global back 25 hours, more than a day, makes the next fire-core call due for
        // the global beat only, because its own SDK beat is still recent.
        kept.edit().putLong("fire-global", System.currentTimeMillis() - 25 * hour).commit()
        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, beats.getHeartBeatCode("fire-core"))
        // KotlinDetector must report the Kotlin runtime version on the classpath.
        assertEquals(KotlinVersion.CURRENT.toString(), KotlinDetector.detectVersion())
    }
}
