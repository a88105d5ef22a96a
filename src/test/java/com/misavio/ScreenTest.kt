package com.misavio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.misavio.activity.LoginSignUpActivity
import lib.network.api.client.RequestHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Screen helpers for the sign-in and account tests: typing, tapping, the dialog shown last, the activity started next. */
abstract class ScreenTest : BackendTest() {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun launchLogin(intent: Intent = Intent(context, LoginSignUpActivity::class.java)): LoginSignUpActivity =
        Robolectric.buildActivity(LoginSignUpActivity::class.java, intent).setup().get()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Taps the view a second after the last tap (the forms ignore repeated taps within a second). */
    fun Activity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        findViewById<View>(id).performClick()
        idle()
    }

    /** The message of the result dialog (showSuccessDialog) shown last, or null. */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.msgTV)?.text?.toString()

    /** Waits for the result dialog with [message], then taps its yes text. */
    fun answerDialog(message: String) {
        waitFor { dialogText() == message }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesTV).performClick()
        idle()
    }

    /** Waits until [activity] starts another activity and returns its intent. */
    fun nextStarted(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    fun token(): String? = (RequestHandler.factory.create(context) as RequestHandler).getToken()
}
