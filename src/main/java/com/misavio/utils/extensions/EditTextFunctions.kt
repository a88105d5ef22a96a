package com.misavio.utils.extensions

import android.widget.EditText

// Function forms of the EditText extensions (kept in their own file: same JVM signatures).

fun getTrimmedText(editText: EditText): String = editText.getTrimmedText()

fun isEmpty(editText: EditText): Boolean = editText.isEmpty()

fun getTextLength(editText: EditText): Int = editText.getTextLength()

fun enablePasswordToggle(editText: EditText) = editText.enablePasswordToggle()
