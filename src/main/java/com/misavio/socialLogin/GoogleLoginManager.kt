package com.misavio.socialLogin

import com.facebook.GraphResponse
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONObject

/**
 * Passes a social sign-in from FacebookLogin / GPlusLoginActivity to the screen that started it: the screen sets
 * itself as listener before it starts the sign-in activity, which hands the profile on through this one instance.
 */
class GoogleLoginManager private constructor() {

    interface LoginListener {
        fun onGraphResult(jsonObject: JSONObject, response: GraphResponse)
        fun onSignInSuccess(currentPerson: GoogleSignInAccount)
    }

    private var listener: LoginListener? = null

    fun setListener(listener: LoginListener?) {
        this.listener = listener
    }

    /**
     * Hands a Facebook profile (the "me" Graph answer) to the listener.
     */
    fun onGraphResult(jsonObject: JSONObject, response: GraphResponse) {
        listener?.onGraphResult(jsonObject, response)
    }

    /**
     * Hands a signed-in Google account to the listener.
     */
    fun onSignInSuccess(currentPerson: GoogleSignInAccount) {
        listener?.onSignInSuccess(currentPerson)
    }

    companion object {
        private val instance = GoogleLoginManager()

        @JvmStatic
        fun getInstance(): GoogleLoginManager = instance
    }
}
