package com.misavio.utils

import com.google.gson.Gson

/**
 * The one Gson instance of the app.
 */
object GsonHelper {
    @JvmField
    val instance = Gson()

    @JvmStatic
    fun getInstance(): Gson = instance
}
