/*
 * Collects an email address, checks it locally, and sends a password-reset request through the
 * activity's auth session. The server's reply comes back through onResponse, which either shows a
 * confirmation dialog and later opens the login screen, or shows the error. The view binding is
 * created in onCreateView and used by the listener, prefill and request steps, so those steps run
 * only after the view exists.
 */
package com.misavio.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.LoginSignUpActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.FragmentForgotPasswordBinding
import com.misavio.model.profile.UserProfile
import lib.network.request.core.ParamsBuilder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class ForgotPasswordFragment : BaseFragment() {
    private var binding: FragmentForgotPasswordBinding? = null
    // Runs on the main thread and is cancelled in onDestroy, so nothing runs for a fragment that is gone.
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (baseActivity as LoginSignUpActivity).showTitle(getString(R.string.forgot_password_t));
        // The binding stays null until this runs, and every later binding!! access relies on it
        // having been set here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private fun bindListeners() {
        // The fragment itself is the click listener, so clicks arrive in onClick.
        binding!!.sendButton.setOnClickListener(this)
        this.prefillEmail()
    }

    private fun prefillEmail() {
        // The field is prefilled only when the activity holds a user; otherwise it keeps whatever
        // the layout gives it.
        val user: UserProfile? = this.baseActivity!!.userData
        if (user != null) {
            binding!!.emailEdit.setText(this.baseActivity!!.valueOrDefault(user.email, ""))
        }
    }

    private fun submitEmail() {
        // The empty check runs before the format check, and it uses the untrimmed text, so a field
        // holding only spaces skips this branch and reaches the format check.
        if (0 == binding!!.emailEdit.text.toString().length) {
            this.baseActivity!!.showSuccessDialog(
                getString(R.string.emptyemail),
                false
            ) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (this.baseActivity!!.isInvalidEmail(binding!!.emailEdit.text.toString().trim { it <= ' ' })) {
            // a true result means the address was rejected
            this.baseActivity!!.showSuccessDialog(
                getString(R.string.valid_email),
                false
            ) {
                baseActivity!!.dismissToastDialog()
            }
        } else {
            this.requestPasswordReset()
        }
    }


    override fun onClick(v: View) {
        super.onClick(v)

        // Only clicks from the view with id sendBT start validation.
        if (v.id == R.id.sendBT) {
            this.submitEmail()
        }
    }

    override fun onResponse(responseCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(responseCode, responseMessage, responseUrl, response)

        try {
            // The body is parsed before the URL is checked, so a non-JSON reply to any request
            // ends in logCrash rather than a dialog.
            val jsonObject = JSONObject(response!!)

            // Replies to other requests are ignored here.
            if (responseUrl.contains("api/user/forget-password")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    this.baseActivity!!.showSuccessDialog(
                        this.baseActivity!!.getString(R.string.a_request)
                    ) {
                        baseActivity!!.dismissToastDialog()
                        // The dialog is dismissed first, then the login screen opens 300 ms later
                        // from a coroutine rather than inside the click callback, unless the screen
                        // is gone by then.
                        scope.launch {
                            delay(300)

                            // goto login screen
                            baseActivity!!.openLoginScreen()
                        }
                    }
                } else {
                    showError(jsonObject)
                }
            }
        } catch (e: JSONException) {
            this.baseActivity!!.logCrash(e)
        }

    }

    private fun requestPasswordReset() {
        val builder = ParamsBuilder()
        // The address is sent under the form key User[email], with leading and trailing characters
        // up to and including the space character removed.
        builder.put("User[email]", binding!!.emailEdit.text.toString().trim { it <= ' ' })
        val call = apiService!!.forgetPassword(builder.build())
        // This fragment is passed as the callback, so the reply arrives in onResponse; if the
        // activity or its session is null, no request is sent.
        baseActivity?.authSession?.execute(call, this)
    }

    override fun onDestroy() {
        // Cancelling here drops a login-screen jump that is still waiting out its 300 ms delay.
        scope.cancel()
        super.onDestroy()
    }
}
