/*
 * Robolectric tests for the account screens: notification settings, the affiliate invite page, the
 * about page and the support form. Each test drives a launched MainActivity against the test
 * backend through the inherited server and token helpers. The push tests click a switch and then
 * read two copies of the same value: the user data held by the activity and the push_enabled field
 * the backend returns, so client and server must agree after every click. The affiliate tests
 * check the clipboard, the dialog text and the chooser intent. The about and support tests check
 * the intents and the permission request that their rows start.
 */
package com.misavio

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.misavio.activity.MainActivity
import com.misavio.affiliate.AffiliateFragment
import com.misavio.fragment.NotificationSettingsFragment
import com.misavio.fragment.help.AboutFragment
import com.misavio.fragment.help.SupportFragment
import com.misavio.notification.NotificationListFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AccountScreens() {

    /**
     * Reads the activity's cached user data; the !! throws a NullPointerException at once if no
     * user is loaded, for example when signIn was not called.
     */
    private fun pushEnabled(activity: MainActivity) = activity.getUserData()!!.pushEnabled
    /**
     * Asks the backend for the user behind the current token and reads list.push_enabled as an
     * int, compared with 1 for on and 0 for off; token()!! throws if nobody is signed in.
     */
    private fun backendPush() = backendUser(token()!!).getJSONObject("list").getInt("push_enabled")

    @Test
    fun notificationSettingsSwitchTogglesThePushSetting() {
        signIn()
        val activity = launchMain()
        val settings = open(activity, NotificationSettingsFragment())
        val switch = settings.requireView().findViewById<SwitchCompat>(R.id.notificationSwitch)
        // The seeded account starts with push on, so the first click must turn it off.
        assertTrue(switch.isChecked)
        switch.performClick()
        // The test waits for the activity's copy first and then checks the backend, so the click
        // has to reach the server, not just change the switch.
        waitFor { pushEnabled(activity) == 0 }
        assertEquals(0, backendPush())
        // The second click checks the opposite change, from 0 back to 1.
        switch.performClick()
        waitFor { pushEnabled(activity) == 1 }
        assertEquals(1, backendPush())
    }

    @Test
    fun notificationListToolbarSwitchTogglesThePushSetting() {
        signIn()
        val activity = launchMain()
        open(activity, NotificationListFragment())
        // On the notification list, the drawer's nightModeSwitch controls the push setting, as the
        // assertions that follow check through pushEnabled and backendPush.
        val switch = drawer(activity).nightModeSwitch
        // The test waits for the switch to become visible before it reads or clicks it.
        waitFor { switch.visibility == View.VISIBLE }
        assertTrue(switch.isChecked)
        switch.performClick()
        waitFor { pushEnabled(activity) == 0 }
        assertEquals(0, backendPush())
        // both switches start from the stored setting, now off
        assertFalse(open(activity, NotificationSettingsFragment()).requireView().findViewById<SwitchCompat>(R.id.notificationSwitch).isChecked)
        // launchMain builds a fresh activity, so this checks the stored value and not the view
        // state left in the first activity.
        assertFalse(drawer(launchMain()).nightModeSwitch.isChecked)
    }

    @Test
    fun affiliateShowsCodeAndPointsCopiesAndShares() {
        signIn()
        val activity = launchMain()
        val root = open(activity, AffiliateFragment()).requireView()
        // Both fields load asynchronously. The wait requires the invite code and a points text
        // containing 25 before any click.
        waitFor { text(root, R.id.inviteCodeTV) == "DEMO2024" && text(root, R.id.contentTV).contains("25") }

        root.findViewById<View>(R.id.copyIV).performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the bare code in the first clip item.
        assertEquals("DEMO2024", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The confirmation dialog joins the code and the copied_to_clipboard string with one
        // space.
        assertEquals("DEMO2024 " + context.getString(R.string.copied_to_clipboard), dialogText())

        root.findViewById<View>(R.id.shareIV).performClick()
        // Share starts a chooser that wraps an ACTION_SEND intent; nextStartedActivity removes and
        // returns the latest recorded start.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text starts with the signup_today string and ends with the affiliate path for
        // the code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.let {
            it.startsWith(context.getString(R.string.signup_today)) && it.endsWith("/affiliate/DEMO2024")
        })
    }

    @Test
    fun affiliateWithoutCodeNeitherCopiesNorShares() {
        signIn()
        // the backend forgets the session, so the code never arrives
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "api/user/logout")
            .header("Authorization", "Bearer ${token()}").post(ByteArray(0).toRequestBody()).build()).execute().close()
        // The logout was sent straight to the backend with OkHttp, not through the app, so the app
        // still holds a token the server now refuses.
        val activity = launchMain()
        val root = open(activity, AffiliateFragment()).requireView()
        // both requests were refused
        waitFor { ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(R.id.msgTV)?.text?.contains("credentials") == true } >= 2 }
        // Clearing the recorded dialogs lets the null check after the copy click see only what
        // that click showed.
        ShadowDialog.reset()
        root.findViewById<View>(R.id.copyIV).performClick()
        // With no code loaded, copy shows no dialog and leaves the clipboard empty, while share
        // shows cant_share_code_now and starts nothing.
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse((context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).hasPrimaryClip())
        root.findViewById<View>(R.id.shareIV).performClick()
        assertEquals(context.getString(R.string.cant_share_code_now), dialogText())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aboutShowsVersionAndStartsRowIntents() {
        val activity = launchMain()
        val root = open(activity, AboutFragment()).requireView()
        // The label is the version name followed by the version code in brackets.
        assertEquals("2.0.8 (18)", text(root, R.id.versionCodeTV))
        root.findViewById<View>(R.id.copyRightLL).performClick()
        // By default Robolectric records started intents without checking for a handler, so each
        // row's intent can be read back from the shadow.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        root.findViewById<View>(R.id.moreLL).performClick()
        assertEquals(context.getString(R.string.more_app_link), shadowOf(activity).nextStartedActivity.dataString)
        root.findViewById<View>(R.id.shareAppLL).performClick()
        // The share row wraps ACTION_SEND in a chooser, so the action is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        root.findViewById<View>(R.id.rateAppLL).performClick()
        // The rate row opens the store details page for this package name.
        assertEquals("market://details?id=" + context.packageName, shadowOf(activity).nextStartedActivity.dataString)

        // nothing handles the links: the "unable to process" dialog
        shadowOf(activity.application).checkActivities(true)
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, and the app reports it with the unable_to_process dialog.
        root.findViewById<View>(R.id.moreLL).performClick()
        assertEquals(context.getString(R.string.unable_to_process_your_request), dialogText())
        // Resetting here means the second check cannot pass on the dialog left by the moreLL
        // click.
        ShadowDialog.reset()
        root.findViewById<View>(R.id.copyRightLL).performClick()
        assertEquals(context.getString(R.string.unable_to_process_your_request), dialogText())
    }

    @Test
    fun supportListsTicketTypesAndAttachesPickedImage() {
        signIn()
        val activity = launchMain()
        val root = open(activity, SupportFragment()).requireView()
        val spinner = root.findViewById<Spinner>(R.id.typeSP)
        val types = context.resources.getStringArray(R.array.ticket_types)
        // The spinner entries must equal the ticket_types array in the same order.
        assertEquals(types.toList(), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })

        root.findViewById<View>(R.id.addTicketET).performClick()
        // Tapping the attachment field asks for a permission with request code 100.
        assertEquals(100, shadowOf(activity).lastRequestedPermission.requestCode)
        grantAndPick(activity, imageFile())
        val path = text(root, R.id.addTicketET)
        // The field then shows a path inside the cache directory that exists on disk.
        assertTrue(path.startsWith(context.cacheDir.path) && java.io.File(path).exists())
    }
}
