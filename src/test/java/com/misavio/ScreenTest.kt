package com.misavio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.misavio.activity.LoginSignUpActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Screen helpers for the sign-in and account tests: typing, tapping, answering the result dialog. */
abstract class ScreenTest : BackendTest() {

    fun launchLogin(intent: Intent = Intent(context, LoginSignUpActivity::class.java)): LoginSignUpActivity =
        Robolectric.buildActivity(LoginSignUpActivity::class.java, intent).setup().get()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.text(id: Int): String = text(window.decorView, id)

    /** Taps the view a second after the last tap (the forms ignore repeated taps within a second). */
    fun Activity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        findViewById<View>(id).performClick()
        idle()
    }

    /** Waits for the result dialog with [message], then taps its yes text. */
    fun answerDialog(message: String) {
        waitFor { dialogText() == message }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesTV).performClick()
        idle()
    }
}
