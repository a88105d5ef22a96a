/*
 * Robolectric tests of MainActivity running against the test backend: the drawer for guests and
 * signed-in users, profile header, logout, project deep links, push intents, the update prompt on
 * resume and Back handling. Each test launches the activity through launch and reads it back
 * through two extension properties, b for the drawer binding and screen for the current fragment.
 * It taps drawer rows by position with tap and checks started activities with started. When a test
 * wants the signed-in drawer it calls signIn before launch. After switching user it launches a
 * fresh activity rather than reusing the old one.
 */
package com.misavio

import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.common.IdNameHolder
import com.misavio.f.home.TaskHomeFragment
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.fragment.ProfileFragment
import com.misavio.fragment.help.AboutFragment
import com.misavio.notification.NotificationListFragment
import com.misavio.reward.home.RewardsHomeFragment
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import com.misavio.ui.newtasks.NewTasksFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest : BackendTest() {
    /**
     * Read through a getter on every use, so each access asks PreferenceManager for the default
     * preferences again instead of holding one instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Idles right after launching, so work posted during start-up (first fragment transaction,
     * first requests) can run before the test asserts on the screen.
     */
    private fun launch(intent: Intent = Intent(context, MainActivity::class.java)) = launchMain(intent).also { idle() }
    private val MainActivity.b get() = drawer(this)
    private val MainActivity.screen: Fragment? get() = current(this)
    /**
     * Clicks the drawer row at position with no view and id 0, then idles so the fragment switch
     * or activity start it causes has happened before screen or started is read.
     */
    private fun MainActivity.tap(position: Int) { b.navList.performItemClick(null, position, 0); idle() }
    /**
     * Pops the next activity start that Robolectric recorded and returns its class name, or null
     * when there is none; every call consumes one entry, so each expected start is read exactly
     * once.
     */
    private fun started() = shadowOf(context as Application).nextStartedActivity?.component?.className
    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains text, and the result is true only if
     * one of those views is currently shown.
     */
    private fun shown(root: View, text: String) = ArrayList<View>().also {
        root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
    /**
     * Takes the most recently shown dialog that is still showing and holds a view with this id;
     * null while no such dialog is up.
     */
    private fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * A non-null body turns the request into a POST, otherwise it is a GET; a null token is sent
     * as the literal text "Bearer null".
     */
    private fun call(path: String, token: String?, body: okhttp3.RequestBody? = null) = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
            .apply { if (body != null) post(body) }.build()).execute()

    /**
     * Casts each drawer adapter item to IdNameHolder and keeps its name, giving the labels in row
     * order for comparison with a string array.
     */
    private fun drawerNames(main: MainActivity) = (0 until main.b.navList.adapter.count).map { (main.b.navList.adapter.getItem(it) as IdNameHolder).name }

    @Test
    fun guestMainScreenDrawerAndLogIn() {
        // No signIn here, so the activity starts as a guest: demo drawer items and a Log In label.
        val main = launch()
        assertTrue(main.screen is NewTasksFragment)
        assertEquals(context.resources.getStringArray(R.array.drawer_demo_items).toList(), drawerNames(main))
        assertEquals(context.getString(R.string.log_in), main.b.logoutText.text.toString())
        main.tap(4)
        assertTrue(main.screen is AboutFragment)
        main.tap(0)
        assertTrue(main.screen is NewTasksFragment)
        // Row 5 is expected to start a VIEW intent whose selector asks for a browser app, opening
        // the FAQ page.
        main.tap(5)
        val faq = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, faq.action)
        assertTrue(faq.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        assertEquals("https://taskapp.example/faq", faq.dataString)
        // a device with no browser and no store app: the FAQ says so, rate opens the store's web page
        shadowOf(context as Application).checkActivities(true)
        main.tap(5)
        assertEquals(context.getString(R.string.unable_to_process_your_request), dialogText())
        // Registers a component with an https VIEW filter, so the store's web page from the About
        // screen's rate row has somewhere to resolve.
        val web = ComponentName("web.view", "web.view.Open")
        shadowOf(context.packageManager).addActivityIfNotPresent(web)
        shadowOf(context.packageManager).addIntentFilterForActivity(web, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        main.tap(4)
        main.screen!!.requireView().findViewById<View>(R.id.rateAppLL).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.misavio", shadowOf(context as Application).nextStartedActivity.dataString)
        // Rows 1 to 3 need a session, so for a guest each of them starts the login activity
        // instead of opening a screen.
        for (position in 1..3) {
            main.tap(position)
            assertEquals("position $position", LoginSignUpActivity::class.java.name, started())
        }
        // For a guest this text reads Log In, and clicking it starts the login activity.
        main.b.logoutText.performClick()
        assertEquals(LoginSignUpActivity::class.java.name, started())
    }

    @Test
    fun signedInHeaderAndDrawerOpenTasksRewardsOrEmailVerification() {
        signIn()
        // Encodes an 8x8 image as PNG in memory, giving the profile upload real image bytes.
        val png = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", it) }.toByteArray()
        // Uploads the PNG as the User[profile_file] form part, so the backend user has a profile
        // picture for the header to load.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("User[profile_file]", "me.png", png.toRequestBody("image/png".toMediaType())).build()
        assertEquals(200, call("api/user/update-profile", token(), form).code)
        // Signs in again so the returned user, and the session the activity reads, carry the
        // uploaded picture.
        val user = signIn()
        val main = launch()
        assertEquals(context.resources.getStringArray(R.array.drawer_items).toList(), drawerNames(main))
        assertEquals(user.fullName, main.b.subtitleText.text.toString())
        // The points line is expected to hold the user's contact number.
        assertEquals(user.contactNo, main.b.pointsText.text.toString())
        assertEquals(context.getString(R.string.logout), main.b.logoutText.text.toString())
        // Comparing constant states detects the moment the loaded picture replaces the default
        // drawable in the header image.
        val placeholder = context.getDrawable(R.mipmap.ic_deafult_img)!!.constantState
        waitFor { main.b.profileImage.drawable.constantState != placeholder }
        main.tap(2)
        assertTrue(main.screen is TaskHomeFragment)
        main.tap(3)
        assertTrue(main.screen is RewardsHomeFragment)

        signIn("new@example.com") // email_verified 0
        val unverified = launch()
        // For an unverified user, rows 2 (tasks) and 3 (rewards) lead to the email verification
        // screen instead.
        for (position in 2..3) {
            unverified.tap(position)
            assertTrue("position $position", unverified.screen is EmailVerificationFragment)
        }
    }

    @Test
    fun logoutFromTheDrawerTextAndAfterAPasswordChange() {
        signIn()
        val oldToken = token()
        // Seeds a nonzero points value so the test can see logout reset it to 0.
        prefs.edit().putInt("user_points", 150).commit()
        val main = launch()
        main.b.logoutText.performClick()
        // Logout goes through the backend, so the result dialog only appears after the answer
        // arrives.
        waitFor { dialogWith(R.id.msgTV) != null }
        val dialog = dialogWith(R.id.msgTV)!!
        assertEquals(context.getString(R.string.logout_succesfully), dialog.findViewById<TextView>(R.id.msgTV).text.toString())
        assertEquals(0, prefs.getInt("user_points", -1))
        assertNull(token())
        assertNull(prefs.getString("user_data", null))
        // The old token now gets 401, which shows the logout ended the session on the backend and
        // did not just clear local state.
        assertEquals(401, call("api/user/check", oldToken).code)
        dialog.findViewById<View>(R.id.yesTV).performClick()
        // Confirming the logout dialog restarts MainActivity.
        assertEquals(MainActivity::class.java.name, started())

        signIn()
        val again = launch()
        // logout(true) takes the other path: confirming its dialog starts the login activity
        // instead of MainActivity.
        again.logout(true)
        waitFor { dialogWith(R.id.msgTV) != null }
        dialogWith(R.id.msgTV)!!.findViewById<View>(R.id.yesTV).performClick()
        idle()
        assertEquals(LoginSignUpActivity::class.java.name, started())
    }

    @Test
    fun projectLinkOpensThatProjectLoadedById() {
        // A VIEW link to project 3 opens the project detail screen at launch; the title only shows
        // once the project has loaded.
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://taskapp.example/project/3")))
        assertTrue(main.screen is TaskDetailFragment)
        waitFor { shown(main.screen!!.requireView(), "Short survey on commuting") }
    }

    @Test
    fun pushIntentsOpenTheirScreenAndMarkTheNotificationViewed() {
        signIn()
        // Each case lists the push controller, action, model type, model id and the screen class
        // expected to open. Arrays have component1 to component5, so the loop can destructure all
        // five.
        val cases = listOf<Array<Any>>(
            arrayOf("task", "state", "app\\models\\Task", 2, TaskViewFragment::class),
            arrayOf("timer", "expire", "app\\models\\Task", 2, TaskViewFragment::class),
            arrayOf("admin/task", "view", "app\\models\\Task", 2, TaskViewFragment::class),
            arrayOf("admin/project", "send-email", "app\\models\\Project", 3, TaskDetailFragment::class),
            arrayOf("rewards", "redeem", "app\\models\\RewardRedeem", 1, RewardsHomeFragment::class),
            arrayOf("user", "notification-list", "app\\models\\User", 1, NotificationListFragment::class))
        for ((controller, action, type, modelId, screen) in cases) {
            // Creates a real notification for the demo user and puts its id into the detail JSON,
            // so opening the push can mark that row read.
            val id = server.addNotification("demo@example.com", "Title", "Text", type as String, modelId as Int)
            val detail = JSONObject().put("id", id).put("model_type", type).put("model_id", modelId).toString()
            val main = launch(Intent(context, MainActivity::class.java)
                .putExtra("map", bundleOf("action" to action, "controller" to controller, "detail" to detail)))
            assertTrue("$controller opened ${main.screen}", (screen as KClass<*>).isInstance(main.screen))
            // For every case except the notification list, polls the backend until that
            // notification's is_read is 1; single fails if the id is missing or appears twice.
            if (controller != "user") waitFor {
                val list = JSONObject(call("api/user/notification-list", token()).body!!.string()).getJSONArray("list")
                (0 until list.length()).map { list.getJSONObject(it) }.single { it.getInt("id") == id }.getInt("is_read") == 1
            }
        }
        // a reward push for a user not yet verified opens email verification
        signIn("new@example.com")
        // Uses id 0, which matches no stored notification; only the routing is checked here.
        val detail = JSONObject().put("id", 0).put("model_type", "app\\models\\RewardRedeem").put("model_id", 1).toString()
        val main = launch(Intent(context, MainActivity::class.java)
            .putExtra("map", bundleOf("action" to "redeem", "controller" to "rewards", "detail" to detail)))
        assertTrue(main.screen is EmailVerificationFragment)
    }

    @Test
    fun updateCheckOnResumeOffersANewerVersionOnly() {
        // setup runs the activity through resume; the loop idles for about a second so the first
        // update check can finish and offer nothing.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(50) { idle(); Thread.sleep(20) }
        assertNull(dialogWith(R.id.valueTV))
        // A newer version 2.1.0 with code 19 makes the next resume offer an update.
        server.setLatestVersion("2.1.0", 19)
        controller.pause().resume()
        waitFor { dialogWith(R.id.valueTV) != null }
        // a later resume replaces the dialog, it does not stack another one
        controller.pause().resume()
        // Two dialogs with valueTV have been shown in total but only one is still showing, so the
        // second resume dismissed the first.
        waitFor { ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.valueTV) != null } == 2 }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.valueTV) != null })
        val dialog = dialogWith(R.id.valueTV)!!
        assertEquals("Updated version : v2.1.0\n" + context.getString(R.string.misavio_recommends_that_you_update_to_the_latest_version),
            dialog.findViewById<TextView>(R.id.valueTV).text.toString())
        // Update opens the store listing for this package, and Later dismisses the dialog.
        dialog.findViewById<View>(R.id.updateTV).performClick()
        val store = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("details?id=com.misavio"))
        dialog.findViewById<View>(R.id.laterTV).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backClosesTheDrawerThenFollowsTheScreen() {
        signIn()
        val main = launch()
        // Opens the drawer without animation, so it is open at once.
        main.b.drawerLayout.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        // the drawer slides closed as the view is redrawn; Robolectric draws no frames, so advance the slide here
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); main.b.drawerLayout.computeScroll() }
        assertFalse(main.b.drawerLayout.isDrawerOpen(GravityCompat.START))
        // From the screens at drawer rows 1 and 4, Back returns to the new tasks list.
        for (position in listOf(1, 4)) {
            main.tap(position)
            main.onBackPressed()
            idle()
            assertTrue(main.screen is NewTasksFragment)
        }
        // Waits for the home list to hold rows before using the toolbar's notification item.
        waitFor { (main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.homeRV).adapter?.itemCount ?: 0) > 0 }
        shadowOf(main).clickMenuItem(R.id.notification)
        idle()
        assertTrue(main.screen is NotificationListFragment)
        main.onBackPressed()
        assertTrue(main.screen is NewTasksFragment)
        // Back from a pushed screen does not finish the activity; Back on the home screen does.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
