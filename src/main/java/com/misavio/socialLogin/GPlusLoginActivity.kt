package com.misavio.socialLogin

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Signs in with Google: hands the signed-in account to GoogleLoginManager's listener and finishes (RESULT_OK);
 * with no account it finishes with RESULT_CANCELED and hands nothing on. It shows no screen of its own.
 */
class GPlusLoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            GoogleLoginManager.getInstance().onSignInSuccess(account)
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
