/*
 * Robolectric tests of the profile and edit profile screens: loaded values, saving fields and a
 * picked photo, field checks, discard, hiding change password for social sign-in, and deleting the
 * account. openProfile reaches the profile through drawer entry 1, and openEdit goes on from there
 * through the edit icon. Both wait for the fragment's view before returning the activity with the
 * fragment. Backend state is checked with backendUser using the token held by session.
 */
package com.misavio

import android.preference.PreferenceManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.fragment.ProfileFragment
import com.misavio.fragment.EditProfileFragment
import lib.network.api.client.RequestHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AccountScreens() {

    /**
     * Obtained from the factory on each access and used to read whether a token is still held.
     */
    private val session get() = RequestHandler.factory.create(context) as RequestHandler

    /** Signs in, launches the main screen and opens the profile from drawer entry 1. */
    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val activity = launchMain()
        clickDrawerEntry(activity, 1)
        // Waits until the profile fragment is current and has a view, since the drawer click
        // switches screens asynchronously.
        waitFor { (current(activity) as? ProfileFragment)?.view != null }
        return activity to current(activity) as ProfileFragment
    }

    private fun openEdit(): Pair<MainActivity, EditProfileFragment> {
        val (activity, profile) = openProfile()
        profile.requireView().findViewById<View>(R.id.editIV).performClick()
        waitFor { (current(activity) as? EditProfileFragment)?.view != null }
        // Also waits for outstanding answers so the edit fields are filled before the test reads
        // or overwrites them.
        waitForAnswers(activity)
        return activity to current(activity) as EditProfileFragment
    }

    private fun field(fragment: EditProfileFragment, id: Int) = fragment.requireView().findViewById<EditText>(id)

    @Test
    fun profileShowsLoadedUserEarningAndCompletedCount() {
        signIn()
        // the stored copy is stale; the screen, header and title follow what the backend sends
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Renames the user in the stored user JSON, so only a backend reload can bring back the
        // expected name.
        prefs.edit().putString("user_data", prefs.getString("user_data", null)!!.replace("Demo User", "Old Name")).commit()
        val (activity, profile) = openProfile()
        val root = profile.requireView()
        // The earning shows with an INR suffix, and the completed count is 1 for this user.
        waitFor { text(root, R.id.nameTV) == "Demo User" && text(root, R.id.earningTV) == "4 INR" && text(root, R.id.completeTV) == "1" }
        assertEquals("demo@example.com", text(root, R.id.emailTV))
        assertEquals("+919876543210", text(root, R.id.mobileTV))
        assertEquals("Demo User", drawer(activity).subtitleText.text.toString())
        assertEquals("Demo User", drawer(activity).titleText.text.toString())
    }

    @Test
    fun editProfileSavesFieldsAndPickedPhoto() {
        signIn()
        val (activity, edit) = openEdit()
        assertEquals("Demo User", field(edit, R.id.nameET).text.toString())
        assertEquals("demo@example.com", field(edit, R.id.emailET).text.toString())
        field(edit, R.id.nameET).setText("Demo Renamed")
        field(edit, R.id.numberET).setText("9123456789")
        field(edit, R.id.emailET).setText("renamed@example.com")

        val image = imageFile()
        edit.requireView().findViewById<View>(R.id.cameraIV).performClick()
        // Grants the needed permission and returns the image file as the pick result.
        grantAndPick(activity, image)
        waitFor { edit.requireView().findViewById<ImageView>(R.id.profilePicCIV).drawable != null }
        // The picked image is copied into the cache directory under a name of the form
        // digits_picked_digits.jpg.
        assertTrue(context.cacheDir.listFiles()!!.any { it.name.matches(Regex("\\d+_picked_\\d+\\.jpg")) })

        edit.requireView().findViewById<View>(R.id.saveBT).performClick()
        waitFor { dialogText() == context.getString(R.string.profile_update) }
        waitFor { current(activity) is ProfileFragment }
        waitFor { drawer(activity).subtitleText.text.toString() == "Demo Renamed" }

        val stored = backendUser(session.getToken()!!).getJSONObject("list")
        assertEquals("Demo Renamed", stored.getString("full_name"))
        assertEquals("renamed@example.com", stored.getString("email"))
        // The number is saved with a +91 prefix: "9123456789" is stored as "+919123456789".
        assertEquals("+919123456789", stored.getString("contact_no"))
        // profile_file is a path, so it is joined to the server base URL after removing the
        // trailing slash, and the bytes must equal the picked file.
        val (code, bytes) = fetch(server.baseUrl().trimEnd('/') + stored.getString("profile_file"))
        assertEquals(200, code)
        assertArrayEquals(image.readBytes(), bytes)
    }

    @Test
    fun editProfileChecksFieldsDiscardsAndHidesChangePasswordForSocial() {
        signIn()
        val (activity, edit) = openEdit()
        assertEquals(View.VISIBLE, edit.requireView().findViewById<View>(R.id.changePasswordET).visibility)
        // Each case gives name, mobile and email with the expected message, checked in that order.
        // A null message stands for the literal text about 10 digits; "J0hn" fails because of its
        // digit.
        val cases = listOf(
            Triple("", "9123456789", "a@example.com") to R.string.enter_username,
            Triple("J0hn", "9123456789", "a@example.com") to R.string.enter_valid_username,
            Triple("John", "", "a@example.com") to R.string.enter_mobile,
            Triple("John", "91234", "a@example.com") to null,
            Triple("John", "9123456789", "") to R.string.enter_email,
            Triple("John", "9123456789", "a@") to R.string.valid_email)
        for ((values, message) in cases) {
            field(edit, R.id.nameET).setText(values.first)
            field(edit, R.id.numberET).setText(values.second)
            field(edit, R.id.emailET).setText(values.third)
            edit.requireView().findViewById<View>(R.id.saveBT).performClick()
            assertEquals(message?.let { context.getString(it) } ?: "Contact number should be of 10 digits", dialogText())
        }
        // None of the invalid saves reached the backend.
        assertEquals("Demo User", backendUser(session.getToken()!!).getJSONObject("list").getString("full_name"))

        val name = field(edit, R.id.nameET)
        // Discard goes back to the profile, and the edit field keeps the name the backend holds.
        edit.requireView().findViewById<View>(R.id.discardBT).performClick()
        waitFor { current(activity) is ProfileFragment && text(current(activity)!!.requireView(), R.id.nameTV) == "Demo User" }
        assertEquals("Demo User", name.text.toString())

        // With isSocial set, the edit screen hides the change password field.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isSocial", true).commit()
        val (_, social) = openEdit()
        assertEquals(View.GONE, social.requireView().findViewById<View>(R.id.changePasswordET).visibility)
    }

    @Test
    fun deleteAccountAsksThenSignsOutToLogin() {
        signIn()
        val (activity, profile) = openProfile()
        val token = session.getToken()!!
        profile.requireView().findViewById<View>(R.id.deleteBT).performClick()
        // Choosing no closes the dialog and keeps both the screen and the session.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.noTV).performClick()
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(current(activity) is ProfileFragment)
        assertNotNull(session.getToken())

        profile.requireView().findViewById<View>(R.id.deleteBT).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesTV).performClick()
        waitFor { session.getToken() == null }
        assertNull(activity.getUserData())
        assertEquals(LoginSignUpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("user_data", null)?.isNotEmpty() == true)
        // After deletion the backend answers the old token with an error.
        assertTrue(backendUser(token).has("error"))
    }
}
