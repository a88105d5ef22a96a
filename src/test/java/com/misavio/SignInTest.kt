/*
 * Robolectric tests for LoginSignUpActivity: email sign-in, client-side form checks, remember-me,
 * sign-up, password reset, and the Google and Facebook sign-in activities, all against the test
 * backend. Each test fills the screen with the inherited type, tap and answerDialog helpers, then
 * checks three things: which activity starts next, how many requests each endpoint received
 * according to server.hits, and what was stored, meaning the token and the user_data preference.
 * Form checks must stop a request before it is sent, so several tests tap many times and still
 * expect zero hits or one. The After hook clears both social test accounts so that one test's
 * account does not sign in during the next.
 */
package com.misavio

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.CheckBox
import com.google.gson.Gson
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.tasks.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.misavio.socialLogin.FacebookLogin
import com.misavio.socialLogin.GPlusLoginActivity
import org.json.JSONObject
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest : ScreenTest() {

    /**
     * The stored profile is the raw user_data string in default shared preferences; it reads as
     * empty when absent, so the contains checks then simply fail.
     */
    private fun storedUser() = PreferenceManager.getDefaultSharedPreferences(context).getString("user_data", "")!!

    @Test
    fun signInStoresTokenAndProfileAndOpensMainWithTheTask() {
        // The task is passed as a parcelable extra; Gson builds a minimal one with only id and
        // title set.
        val task = Gson().fromJson("""{"id":4,"title":"Try a fitness video"}""", Task::class.java)
        val login = launchLogin(Intent(context, LoginSignUpActivity::class.java).putExtra("taskData", task))
        login.type(R.id.emailLoginET, "demo@example.com")
        login.type(R.id.passwordLoginET, "password123")
        login.tap(R.id.loginBT)
        // This direct performClick has no idle before it, so it repeats the tap inside the guard
        // window; the single login hit asserted below proves the repeat was dropped.
        login.findViewById<android.view.View>(R.id.loginBT).performClick() // within a second: ignored
        val main = nextStarted(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The taskData extra given to the login screen reaches MainActivity with the same id.
        assertEquals(4, main.getParcelableExtra<Task>("taskData")!!.id)
        assertEquals(1, server.hits("user/login"))
        assertTrue(token()!!.isNotEmpty())
        assertTrue(storedUser().contains("Demo User"))
    }

    @Test
    fun signInChecksShowTheirDialogAndSendNothingAndAWrongPasswordShowsTheServerError() {
        val login = launchLogin()
        // Each case fills both fields, taps login and answers the expected dialog. The cases cover
        // an empty email, an address with no domain suffix, an empty password and a 4-character
        // password, below the 8-character minimum.
        for ((email, password, message) in listOf(
            Triple("", "password123", R.string.emptyemail),
            Triple("demo@example", "password123", R.string.wrong_email),
            Triple("demo@example.com", "", R.string.emptypassword),
            Triple("demo@example.com", "pass", R.string.enter_password_8_characters))) {
            login.type(R.id.emailLoginET, email)
            login.type(R.id.passwordLoginET, password)
            login.tap(R.id.loginBT)
            answerDialog(context.getString(message))
        }
        // Zero hits shows that every check stopped the request on the client.
        assertEquals(0, server.hits("user/login"))
        // The email field still holds the last valid address, so only the password changes, and
        // the server's own message is expected in the dialog.
        login.type(R.id.passwordLoginET, "wrongpassword")
        login.tap(R.id.loginBT)
        answerDialog("Incorrect email or password.")
        // A refused login stores no token.
        assertEquals(null, token())
    }

    @Test
    fun rememberMeFillsTheFormOnTheNextVisitAndUntickedClearsIt() {
        var login = launchLogin()
        login.type(R.id.emailLoginET, "asha@example.com")
        login.type(R.id.passwordLoginET, "password123")
        login.findViewById<CheckBox>(R.id.rememberCB).isChecked = true
        login.tap(R.id.loginBT)
        nextStarted(login)
        assertTrue(login.isFinishing) // signed in with no task: back does not return to the login screen
        // Remember-me keeps the email, but no stored preference value equals the password.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).all.values.contains("password123"))
        login = launchLogin()
        // On the next visit the email is filled in and the password field stays empty.
        assertEquals("asha@example.com", login.text(R.id.emailLoginET))
        assertEquals("", login.text(R.id.passwordLoginET))
        login.type(R.id.passwordLoginET, "password123")
        // Signing in with the box unticked clears the remembered email, as the third launch shows.
        login.findViewById<CheckBox>(R.id.rememberCB).isChecked = false
        login.tap(R.id.loginBT)
        nextStarted(login)
        login = launchLogin()
        assertEquals("", login.text(R.id.emailLoginET))
        assertFalse(login.findViewById<CheckBox>(R.id.rememberCB).isChecked)
    }

    @Test
    fun signUpStoresTheTokenShowsSuccessAndOpensMain() {
        val login = launchLogin()
        // Tapping signInTV brings up the sign-up form whose fields are filled next.
        login.tap(R.id.signInTV)
        login.type(R.id.nameET, "Ravi Kumar")
        login.type(R.id.phoneET, "9123456789")
        login.type(R.id.emailET, "ravi@example.com")
        login.type(R.id.passwordET, "secret123")
        login.tap(R.id.signUpBT)
        answerDialog(context.getString(R.string.signup_sucessfully))
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        assertTrue(token()!!.isNotEmpty())
        // The phone number is stored with +91 in front of the ten digits typed.
        assertTrue(storedUser().contains("+919123456789"))
    }

    @Test
    fun signUpChecksShowTheirDialogAndSendNothingAndATakenAddressShowsTheServerError() {
        val login = launchLogin()
        login.tap(R.id.signInTV)
        // Each case gives name, phone, email and password in the field order used below, paired
        // with the expected dialog. The cases are: empty name, a name with a space and a digit,
        // empty phone, a 6-digit phone, empty and partial email, empty and 6-character password,
        // then an address already registered.
        for ((values, message) in listOf(
            listOf("", "9123456789", "ravi@example.com", "secret123") to R.string.enter_username,
            listOf("Ravi 2", "9123456789", "ravi@example.com", "secret123") to R.string.enter_valid_username,
            listOf("Ravi", "", "ravi@example.com", "secret123") to R.string.enter_mobile,
            listOf("Ravi", "912345", "ravi@example.com", "secret123") to null,
            listOf("Ravi", "9123456789", "", "secret123") to R.string.enter_email,
            listOf("Ravi", "9123456789", "ravi@", "secret123") to R.string.valid_email,
            listOf("Ravi", "9123456789", "ravi@example.com", "") to R.string.enter_password,
            listOf("Ravi", "9123456789", "ravi@example.com", "secret") to R.string.enter_password_8_characters,
            listOf("Ravi", "9123456789", "demo@example.com", "secret123") to "This email is already registered.")) {
            listOf(R.id.nameET, R.id.phoneET, R.id.emailET, R.id.passwordET).forEachIndexed { i, id -> login.type(id, values[i]) }
            login.tap(R.id.signUpBT)
            // An Int is a string resource id, null maps to the hard-coded ten-digit message, and
            // any other value is the server's reply text.
            answerDialog(when (message) {
                is Int -> context.getString(message)
                null -> "Contact number should be of 10 digits"
                else -> message as String
            })
        }
        // Only the last case passes the client checks, so exactly one signup request reaches the
        // server; it is refused, and no token is stored.
        assertEquals(1, server.hits("user/signup"))
        assertEquals(null, token())
    }

    @Test
    fun forgottenPasswordSendsTheResetAndReturnsToTheLoginScreen() {
        signIn("asha@example.com")
        val login = launchLogin()
        login.tap(R.id.forgotTV)
        // After a sign-in with that address, the reset form opens with the address already filled
        // in.
        assertEquals("asha@example.com", login.text(R.id.emailET))
        login.tap(R.id.sendBT)
        answerDialog(context.getString(R.string.a_request))
        login.onBackPressed() // back to the login form within the 300 ms: it stays, nothing else opens
        // A real sleep plus a looper idle of 400 ms each go past the 300 ms delay, so any pending
        // navigation would already have run.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(null, shadowOf(login).nextStartedActivity)
        assertTrue(login.findViewById<android.view.View>(R.id.loginBT).isShown)
        // The second reset is left alone; after 300 ms the screen starts LoginSignUpActivity
        // again, and the backend has counted both requests.
        login.tap(R.id.forgotTV)
        login.tap(R.id.sendBT)
        answerDialog(context.getString(R.string.a_request))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(LoginSignUpActivity::class.java.name, nextStarted(login).component!!.className)
        assertEquals(2, server.hits("user/forget-password"))
    }

    @Test
    fun forgottenPasswordChecksShowTheirDialogAndAnUnknownEmailShowsTheServerError() {
        val login = launchLogin()
        login.tap(R.id.forgotTV)
        // An empty email and an address with nothing after the @ are both refused before sending.
        for ((email, message) in listOf("" to R.string.emptyemail, "asha@" to R.string.valid_email)) {
            login.type(R.id.emailET, email)
            login.tap(R.id.sendBT)
            answerDialog(context.getString(message))
        }
        assertEquals(0, server.hits("user/forget-password"))
        login.type(R.id.emailET, "nobody@example.com")
        login.tap(R.id.sendBT)
        // An unknown address reaches the server, and the server's message is shown.
        answerDialog("No account is registered with this email.")
    }

    @After
    fun clearSocialAccounts() {
        // The no-account test depends on both test accounts being unset, so each test clears them
        // afterwards.
        GoogleSignIn.setTestAccount(null)
        LoginManager.setTestAccount(null, null)
    }

    /** Taps the social icon and runs the sign-in activity the login screen starts; returns that activity. */
    private fun socialSignIn(login: LoginSignUpActivity, icon: Int, type: Class<out android.app.Activity>): android.app.Activity {
        login.tap(icon)
        // The login screen starts the sign-in activity itself; the test takes that intent and
        // builds the activity from it so the activity gets the same extras.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup runs create through resume, and idle drains posted work before the caller inspects
        // the activity.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    @Test
    fun googleSignInOfAKnownUserOpensMain() {
        GoogleSignIn.setTestAccount(GoogleSignInAccount("g-1", "asha@example.com", "Asha Rao", null))
        val login = launchLogin()
        // The social activity finishes itself; the login screen then shows the success dialog and
        // opens main.
        assertTrue(socialSignIn(login, R.id.googleIV, GPlusLoginActivity::class.java).isFinishing)
        answerDialog(context.getString(R.string.signin_successfully))
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        assertTrue(storedUser().contains("Asha Rao"))
        assertTrue(token()!!.isNotEmpty())
    }

    @Test
    fun facebookSignInOfANewUserAsksForTheReferralCodeAndRetriesWithIt() {
        LoginManager.setTestAccount(AccessToken("fb-token", "app", "fb-7"), JSONObject()
            .put("id", "fb-7").put("first_name", "Neha").put("last_name", "Singh").put("email", "neha@example.com"))
        val login = launchLogin()
        socialSignIn(login, R.id.facebookIV, FacebookLogin::class.java)
        // For a new Facebook user the first social-login call does not sign in; instead the screen
        // shows a dialog with codeET, and the test waits until that dialog exists.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.codeET) != null }
        val referral = ShadowDialog.getLatestDialog()
        referral.findViewById<android.widget.EditText>(R.id.codeET).setText("DEMO2024")
        referral.findViewById<android.view.View>(R.id.submitBT).performClick()
        answerDialog(context.getString(R.string.signin_successfully))
        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        // There are two hits: the first without a code and the retry carrying DEMO2024.
        assertEquals(2, server.hits("user/social-login"))
        assertTrue(storedUser().contains("Neha Singh"))
        signIn() // the owner of DEMO2024 (25 points) earned the referral
        // The owner's points go from 25 to 50, so one referral adds 25 here.
        assertEquals(50, api("api/rewards/affilate-point").getJSONObject("detail").getInt("points"))
    }

    @Test
    fun socialSignInWithNoAccountFinishesAndSendsNothing() {
        val login = launchLogin()
        // With no test account, each social activity finishes without calling social-login, and
        // the login screen starts nothing.
        assertTrue(socialSignIn(login, R.id.googleIV, GPlusLoginActivity::class.java).isFinishing)
        assertTrue(socialSignIn(login, R.id.facebookIV, FacebookLogin::class.java).isFinishing)
        assertEquals(0, server.hits("user/social-login"))
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
