package com.misavio

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.misavio.activity.MainActivity
import com.misavio.databinding.MainDrawerBaseBinding
import com.misavio.model.profile.UserProfile
import lib.network.api.client.RequestHandler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * Starts the backend replacement on the port of the app's `api_base_url` setting before each test,
 * with fresh seeded data, and stops it afterwards; holds the helpers the screen tests share
 * (main screen, drawer, container, dialogs, started activities, token, backend calls).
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
        // Answers still on their way are handled in this test, not in the next one's looper.
        waitFor { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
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
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun launchMain(intent: Intent? = null): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    fun drawer(activity: MainActivity) =
        DataBindingUtil.getBinding<MainDrawerBaseBinding>(activity.findViewById(R.id.drawerLayout))!!

    /** Clicks entry [position] of the drawer list of [activity]. */
    fun clickDrawerEntry(activity: MainActivity, position: Int) {
        val nav = drawer(activity).navList
        nav.performItemClick(nav.adapter.getView(position, null, nav), position, position.toLong())
    }

    /** The fragment shown in the container of [activity], or null. */
    fun current(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Pulls [layout] down: runs its refresh listener, as the end of the gesture does. */
    fun pull(layout: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The result or message dialog showing last (BaseActivity.showSuccessDialog and the like), or null. */
    fun resultDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message(it) != null }

    /** Text of the last result or message dialog showing, or null. */
    fun dialogText(): String? = resultDialog()?.let { message(it) }

    private fun message(dialog: Dialog): String? =
        (dialog.findViewById<TextView?>(R.id.msgTV) ?: dialog.findViewById<TextView?>(R.id.messageTV))?.text?.toString()

    /** Waits until [activity] starts another activity and returns its intent, passed through a Parcel as a device does. */
    fun nextStarted(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val parcel = Parcel.obtain()
        shadowOf(activity).nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    fun token(): String? = (RequestHandler.factory.create(context) as RequestHandler).getToken()

    /** Calls the backend as the signed-in user, or with [token] (POST when [body] is given). */
    fun api(path: String, body: RequestBody? = null, token: String? = token()): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
        if (body != null) request.post(body)
        return JSONObject(OkHttpClient().newCall(request.build()).execute().body!!.string())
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
