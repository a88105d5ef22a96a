package com.misavio

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/**
 * Starts the backend replacement on the port of the app's `api_base_url` setting before each test,
 * with fresh seeded data, and stops it afterwards.
 */
abstract class BackendTest {
    lateinit var server: BackendServer

    @Before
    fun startBackend() {
        val url = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.api_base_url)
        server = BackendServer.start(Uri.parse(url).port)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /** Runs the main looper until [done] holds (answers arrive on it from OkHttp's threads), at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met within 10 s")
    }
}
