/*
 * Robolectric tests of the email-verification and change-password screens, run against the backend
 * started for each test. Each test signs a user in directly on the backend, launches the main
 * screen and reaches its screen through menu, drawer and view taps. After each step it runs the
 * main looper until the expected fragment or text appears. Assertions then check dialog and toast
 * texts, started activities, the stored token, the number of backend hits and which passwords the
 * backend still accepts.
 */
package com.misavio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.changepassword.ChangePasswordFragment
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.ui.newtasks.NewTasksFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {

    /** An unverified user on the main screen taps the notification icon and gets the verification screen. */
    private fun openVerification(): MainActivity {
        signIn("new@example.com")
        val main = launchMain()
        idle()
        shadowOf(main).clickMenuItem(R.id.notification)
        // Waiting for the view as well as the fragment means the taps that follow find the
        // screen's views.
        waitFor { current(main) is EmailVerificationFragment && current(main)!!.view != null }
        return main
    }

    /** Drawer entry 1 (profile), its edit icon, then the change-password text of the edit screen. */
    private fun openChangePassword(): MainActivity {
        signIn()
        val main = launchMain()
        clickDrawerEntry(main, 1)
        waitFor { main.findViewById<android.view.View>(R.id.editIV) != null }
        main.tap(R.id.editIV)
        waitFor { main.findViewById<android.view.View>(R.id.changePasswordET) != null }
        main.tap(R.id.changePasswordET)
        waitFor { current(main) is ChangePasswordFragment && current(main)!!.view != null }
        return main
    }

    /**
     * signIn reads "access-token" with getString, which throws JSONException when the login answer
     * has no token, so a rejected password yields false.
     */
    private fun serverAccepts(password: String) = try {
        signIn("demo@example.com", password); true
    } catch (e: org.json.JSONException) {
        false
    }

    @Test
    fun verifyResendsTheMailShowsTheServerMessageAndThenGoesBack() {
        val main = openVerification()
        main.tap(R.id.gotoEmailTV)
        // The label changes to check_email_for only after the resend answer has been handled, and
        // only then is the server's message dialog checked.
        waitFor { main.text(R.id.gotoEmailTV) == context.getString(R.string.check_email_for) }
        assertEquals("A verification email has been sent to new@example.com.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTV).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        // The second tap on the same text, now showing check_email_for, goes back to the task list
        // instead of resending, which keeps the resend hit count at 1.
        main.tap(R.id.gotoEmailTV)
        assertTrue(current(main) is NewTasksFragment)
        assertEquals(1, server.hits("user/resend"))
    }

    @Test
    fun gmailTextLaunchesGmailOrSaysItIsNotInstalled() {
        val main = openVerification()
        // With checkActivities on, starting an activity that nothing resolves fails, so with no
        // Gmail component the app shows its "not installed" toast.
        shadowOf(context as android.app.Application).checkActivities(true)
        main.tap(R.id.confirmEmailTV)
        assertEquals("Gmail is not installed", ShadowToast.getTextOfLatestToast())
        val gmail = ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail")
        shadowOf(context.packageManager).addActivityIfNotPresent(gmail)
        // Registering a launcher filter for the Gmail component makes it resolvable, so the second
        // tap starts it.
        shadowOf(context.packageManager).addIntentFilterForActivity(gmail,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        main.tap(R.id.confirmEmailTV)
        assertEquals(gmail, shadowOf(main).nextStartedActivity.component)
    }

    @Test
    fun changePasswordLogsOutAndOnlyTheNewPasswordSignsIn() {
        val main = openChangePassword()
        main.type(R.id.oldPasswordET, "password123")
        main.type(R.id.newPasswordET, "newpass456")
        main.type(R.id.confirmPasswordET, "newpass456")
        main.tap(R.id.submitBT)
        // The test expects the success dialog first and the logout dialog after it.
        answerDialog(context.getString(R.string.password_changed_sucessfully))
        answerDialog(context.getString(R.string.logout_succesfully))
        assertEquals(LoginSignUpActivity::class.java.name, nextStarted(main).component!!.className)
        // A null token shows the app's stored login was cleared, not just the screen changed.
        assertEquals(null, token())
        assertEquals(false, serverAccepts("password123"))
        assertEquals(true, serverAccepts("newpass456"))
    }

    @Test
    fun changePasswordChecksShowTheirDialogAndAWrongOldPasswordShowsTheServerError() {
        val main = openChangePassword()
        // Each case gives old, new and confirm values with the expected dialog: empty old, empty
        // new, the 7-character "newpass" below the 8-character minimum, empty confirm, a mismatch,
        // and a wrong old password.
        for ((values, message) in listOf(
            listOf("", "newpass456", "newpass456") to context.getString(R.string.please_enter_old_password),
            listOf("password123", "", "newpass456") to context.getString(R.string.please_enter_new_password),
            listOf("password123", "newpass", "newpass") to context.getString(R.string.enter_password_8_characters),
            listOf("password123", "newpass456", "") to context.getString(R.string.please_enter_confirm_password),
            listOf("password123", "newpass456", "newpass789") to context.getString(R.string.password_does_not_match),
            listOf("wrongpass1", "newpass456", "newpass456") to "The old password is incorrect.")) {
            listOf(R.id.oldPasswordET, R.id.newPasswordET, R.id.confirmPasswordET).forEachIndexed { i, id -> main.type(id, values[i]) }
            main.tap(R.id.submitBT)
            answerDialog(message)
        }
        // Only the wrong-old-password case gets past the screen's checks, so exactly one request
        // reaches the backend, and because it was rejected password123 still signs in.
        assertEquals(1, server.hits("user/change-password"))
        assertTrue(serverAccepts("password123"))
    }
}
