package com.misavio

import android.net.Uri
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.misavio.model.profile.UserProfile
import lib.network.api.client.RequestHandler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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

    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        val url = context.getString(R.string.api_base_url)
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

    /** Waits until every call [activity] sent is answered and its answer handled on the main looper. */
    fun waitForAnswers(activity: com.misavio.base.BaseActivity) {
        waitFor { activity.authSession!!.client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs [email] in on the backend and stores the token and the user as the login screen does. */
    fun signIn(email: String = "demo@example.com", password: String = "password123"): UserProfile {
        val form = FormBody.Builder().add("LoginForm[username]", email).add("LoginForm[password]", password).build()
        val request = Request.Builder().url(server.baseUrl() + "api/user/login").post(form).build()
        val answer = JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
        (RequestHandler.factory.create(context) as RequestHandler).setAccessToken(answer.getString("access-token"))
        val user = Gson().fromJson(answer.getJSONObject("detail").toString(), UserProfile::class.java)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_data", Gson().toJson(user)).commit()
        return user
    }
}
