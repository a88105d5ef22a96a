package com.misavio.socialLogin

import android.app.Activity
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Signs in with Facebook and hands the profile to GoogleLoginManager's listener, then finishes (RESULT_OK).
 * A cancelled login, or one whose profile cannot be read, finishes with RESULT_CANCELED and hands nothing on.
 * It shows no screen of its own.
 */
class FacebookLogin : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                requestProfile(result.accessToken)
            }

            override fun onCancel() {
                finishCancelled()
            }
        })
        loginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    private fun requestProfile(accessToken: AccessToken) {
        GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
            if (jsonObject != null) {
                GoogleLoginManager.getInstance().onGraphResult(jsonObject, response)
                setResult(RESULT_OK)
                finish()
            } else {
                finishCancelled()
            }
        }.executeAsync()
    }

    private fun finishCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
