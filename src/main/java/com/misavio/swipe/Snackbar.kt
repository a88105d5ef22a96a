package com.misavio.swipe

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/**
 * A message bar at the bottom of an activity, with an optional action. Built step by step, then
 * shown with show(); the one on screen is SnackbarHelper.current().
 */
class Snackbar private constructor(private val context: Context?) {

    enum class SnackbarDuration(val length: Int) {
        LENGTH_SHORT(MaterialSnackbar.LENGTH_SHORT),
        LENGTH_LONG(MaterialSnackbar.LENGTH_LONG),
        LENGTH_INDEFINITE(MaterialSnackbar.LENGTH_INDEFINITE)
    }

    private var layoutType = SnackbarLayout.MULTI_LINE
    private var message = ""
    private var duration = SnackbarDuration.LENGTH_SHORT
    private var actionText: String? = null
    private var actionListener: ((Snackbar) -> Unit)? = null
    private var shown: MaterialSnackbar? = null

    fun setLayoutType(type: Int): Snackbar {
        layoutType = type
        return this
    }

    fun setMessage(message: String): Snackbar {
        this.message = message
        return this
    }

    fun setDuration(duration: SnackbarDuration): Snackbar {
        this.duration = duration
        return this
    }

    fun setActionText(text: String): Snackbar {
        actionText = text
        return this
    }

    /**
     * Called with this Snackbar when the action is tapped.
     */
    fun setActionListener(listener: (Snackbar) -> Unit): Snackbar {
        actionListener = listener
        return this
    }

    /**
     * Shows the bar over the activity's content; nothing happens without an activity. While
     * another bar is on screen, this one replaces it once the code now running has finished, so
     * that code (e.g. a retry action) can still dismiss the current one first.
     */
    fun show() {
        val content = (context as? Activity)?.findViewById<View>(android.R.id.content) ?: return
        SnackbarHelper.show(this)
        val other = SnackbarHelper.current()
        if (other == null || other === this) {
            display(content)
        } else {
            content.post { if (SnackbarHelper.isLatest(this)) display(content) }
        }
    }

    private fun display(content: View) {
        val bar = MaterialSnackbar.make(content, message, duration.length)
        if (layoutType == SnackbarLayout.SINGLE_LINE) {
            bar.view.findViewById<TextView>(MaterialR.id.snackbar_text)?.maxLines = 1
        }
        val listener = actionListener
        if (actionText != null && listener != null) {
            bar.setAction(actionText) { listener(this) }
        }
        bar.addCallback(object : MaterialSnackbar.Callback() {
            override fun onDismissed(transientBottomBar: MaterialSnackbar?, event: Int) {
                if (shown === transientBottomBar) {
                    shown = null
                    SnackbarHelper.dismissed(this@Snackbar)
                }
            }
        })
        shown = bar
        SnackbarHelper.shown(this)
        bar.show()
    }

    fun dismiss() {
        shown?.dismiss()
        shown = null
        SnackbarHelper.dismissed(this)
    }

    companion object {
        @JvmStatic
        fun make(context: Context?): Snackbar = Snackbar(context)
    }
}
