package com.misavio.utils.extensions

import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The text without surrounding spaces; "" when there is none.
 */
fun EditText.getTrimmedText(): String = text?.toString()?.trim() ?: ""

fun EditText.isEmpty(): Boolean = getTrimmedText().isEmpty()

fun EditText.getTextLength(): Int = getTrimmedText().length

/**
 * Adds an eye icon at the end of the field; a tap on it shows or hides the password.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.enablePasswordToggle() {
    val icon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view)
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
    setOnTouchListener { _, event ->
        val end = compoundDrawablesRelative[2]
        if (event.action == MotionEvent.ACTION_UP && end != null &&
            event.x >= width - paddingEnd - end.bounds.width()
        ) {
            transformationMethod = if (transformationMethod is PasswordTransformationMethod)
                HideReturnsTransformationMethod.getInstance()
            else
                PasswordTransformationMethod.getInstance()
            setSelection(text?.length ?: 0)
            true
        } else false
    }
}

/**
 * The text under key in the reply's "message" object; the first entry when it is a list, "" when
 * it is missing.
 */
fun JSONObject.getMessageValue(key: String): String {
    val message = optJSONObject("message") ?: return ""
    val value = message.opt(key)
    return when (value) {
        null, JSONObject.NULL -> ""
        is JSONArray -> if (value.length() > 0) value.optString(0) else ""
        else -> value.toString()
    }
}

/**
 * Shows fragment in the container with the given id; Back returns to the current screen.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment)
        .addToBackStack(null).commit()
}
