/*
 * Runs the sign-up screen: onCreateView inflates the layout into binding, and onViewCreated then
 * wires the sign-up button and the sign-in link. A tap on the button passes a one-second debounce
 * and then validateInput, and only then calls submitSignUp. submitSignUp sends the form through
 * authSession with this fragment as the callback, so the result arrives in onResponse. onResponse
 * reads the JSON and decides whether to open the main screen or the login screen, or to show an
 * error. binding is shared by every method and must be set before any of them runs.
 */
package com.misavio.changepassword

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.misavio.R
import com.misavio.activity.LoginSignUpActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.SignUpBaseBinding
import com.misavio.model.profile.UserProfile
import com.misavio.utils.extensions.enablePasswordToggle
import com.misavio.utils.extensions.getTextLength
import com.misavio.utils.extensions.getTrimmedText
import com.misavio.utils.extensions.isEmpty
import lib.network.request.core.ParamsBuilder
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener, and onClick handles only the signUpBT id.
 */
class SignUpFragment : BaseFragment(), View.OnClickListener {
    /**
     * Stays null until onCreateView runs, and every later use unwraps it with !!, so the view must
     * be inflated first.
     */
    private var binding: SignUpBaseBinding? = null
    /**
     * Holds the elapsedRealtime of the last accepted tap; starting at 0 lets the first tap
     * through.
     */
    private var lastClickTime: Long = 0

    private fun setupViews() {
        binding!!.signUpBT.setOnClickListener(this)
        enablePasswordToggle(binding!!.passwordET)
        // Shades the sign-in text with a gradient from (2,0) to (0,textSize), which runs mostly
        // top to bottom over one line of text; CLAMP keeps the end colours beyond that span.
        binding!!.signInText.paint.shader = LinearGradient(
            2f,
            0f,
            0f,
            binding!!.signInText.textSize,
            this@SignUpFragment.resources.getColor(R.color.grad_dull_blue), this@SignUpFragment.resources.getColor(
                R.color.grad_dark_blue
            ),
            Shader.TileMode.CLAMP
        );

        // Replaces whatever is in login_frame with a new LoginFragment, without adding to the back
        // stack.
        binding!!.signInText.setOnClickListener {
            baseActivity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.login_frame, LoginFragment()).commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as LoginSignUpActivity).showTitle(getString(R.string.sign_up))
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because setupViews needs binding already inflated.
        setupViews()
    }

    /**
     * Checks name, phone, email and then password, and shows a dialog only for the first field
     * that fails. For example, a 9-digit phone with an empty email reports the phone length.
     * Returns true only when every check passes.
     */
    private fun validateInput(): Boolean {
        if (isEmpty(binding!!.nameET)) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_username), false) { baseActivity!!.dismissToastDialog() }
        } else if (baseActivity!!.isInvalidName(getTrimmedText(binding!!.nameET))) {
            baseActivity!!.showSuccessDialog(
                getString(R.string.enter_valid_username),
                false
            ) { baseActivity!!.dismissToastDialog() }
        } else if (isEmpty(binding!!.phoneET)) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_mobile), false) { baseActivity!!.dismissToastDialog() }
        } else if (getTextLength(binding!!.phoneET) < 10) {
            baseActivity!!.showSuccessDialog(
                "Contact number should be of 10 digits",
                false
            ) { baseActivity!!.dismissToastDialog() }
        } else if (isEmpty(binding!!.emailET)) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_email), false) { baseActivity!!.dismissToastDialog() }
        } else if (baseActivity!!.isInvalidEmail(binding!!.emailET.text.toString())) {
            baseActivity!!.showSuccessDialog(getString(R.string.valid_email), false) { baseActivity!!.dismissToastDialog() }
        } else if (isEmpty(binding!!.passwordET)) {
            baseActivity!!.showSuccessDialog(
                getString(R.string.enter_password),
                false
            ) { baseActivity!!.dismissToastDialog() }
        } else if (getTextLength(binding!!.passwordET) < 8) {
            // Passwords need at least 8 characters.
            baseActivity!!.showSuccessDialog(baseActivity!!.getString(R.string.enter_password_8_characters),
                false
            ) { baseActivity!!.dismissToastDialog() }
        } else {
            return true
        }
        return false
    }

    private fun submitSignUp() {
        // Uses bracketed form-style keys, and device_type is always sent as 1.
        var params = ParamsBuilder()
        params.put("User[full_name]", getTrimmedText(binding!!.nameET))
        params.put("User[email]", getTrimmedText(binding!!.emailET))
        params.put("User[password]", getTrimmedText(binding!!.passwordET))
        // Phone numbers are sent with the Indian country code
        params.put("User[contact_no]", "+91" + getTrimmedText(binding!!.phoneET))
        params.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
        params.put("LoginForm[device_type]", 1)
        // The response comes back through onResponse, which matches it by URL.
        val call = apiService!!.signup(params.build())
        // The ?. calls mean nothing is sent, and no message is shown, when baseActivity or
        // authSession is null.
        baseActivity?.authSession?.execute(call, this)
    }


    override fun onResponse(responseCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(responseCode, responseMessage, responseUrl, response)
        try {
            // The body is parsed before the URL is checked, so a non-JSON body for any URL ends up
            // in the catch below.
            var jsonObject = JSONObject(response!!)
            if (responseUrl.contains("api/user/signup")) {
                // On 200, a detail object with a token stores the token and opens the main screen
                // after the dialog, while a detail without a token opens login. A message alone
                // shows a dialog and then opens main. Neither key opens login.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (jsonObject.has("detail")) {
                        val userProfile = Gson().fromJson<UserProfile>(
                            jsonObject.getJSONObject("detail").toString(),
                            UserProfile::class.java
                        )
                        baseActivity!!.setUserData(userProfile)
                        if (!userProfile.accessToken.isNullOrEmpty()) {
                            session!!.setAccessToken(userProfile.accessToken)
                            baseActivity!!.showSuccessDialog(getString(R.string.signup_sucessfully)) {
                                baseActivity!!.dismissToastDialog()
                                baseActivity!!.openMainScreen()
                            }
                        } else {
                            baseActivity!!.openLoginScreen()
                        }
                    } else if (jsonObject.has("message")) {
                        baseActivity!!.showSuccessDialog(jsonObject.getString("message")) {
                            baseActivity!!.dismissToastDialog()
                            baseActivity!!.openMainScreen()
                        }
                    } else {
                        baseActivity!!.openLoginScreen()
                    }

                } else {
                    // Any status other than 200 passes the parsed body to showError.
                    showError(jsonObject)
                }
            }
        } catch (ex: JSONException) {
            baseActivity!!.logCrash(ex)
            showDialog(getString(R.string.something_went_wrong))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.signUpBT -> {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                // The timestamp is set before validation runs, so a tap that fails validation
                // still blocks a retry for one second.
                lastClickTime = SystemClock.elapsedRealtime()
                if (validateInput())
                    submitSignUp()
            }
        }
    }
}
