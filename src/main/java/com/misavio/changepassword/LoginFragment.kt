/*
 * Runs the sign-in screen: email-and-password login plus Facebook and Google social login, all
 * sent through the shared authSession and answered in onResponse, which chooses a branch by the
 * request URL. Email login runs from onClick through validateLoginInputs to submitLogin. Social
 * login registers this fragment with GoogleLoginManager, then onGraphResult or onSignInSuccess
 * builds the social-login request, passing through onImageLoaded first when a Google photo exists.
 * When the server asks for an affiliate code, a dialog collects it and submitReferralCode repeats
 * the social request from the stored profile or account; on success the token and profile are
 * saved and MainActivity opens.
 */
package com.misavio.changepassword

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.misavio.R
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.LoginBaseBinding
import com.misavio.model.profile.UserProfile
import com.misavio.tasks.Task
import com.misavio.socialLogin.FacebookLogin
import com.misavio.socialLogin.GPlusLoginActivity
import com.misavio.socialLogin.GoogleLoginManager
import com.misavio.utils.FileUtils
import com.misavio.utils.ImageLoader
import com.misavio.utils.extensions.enablePasswordToggle
import com.misavio.utils.extensions.getMessageValue
import com.misavio.utils.extensions.getTextLength
import com.misavio.utils.extensions.getTrimmedText
import com.misavio.utils.extensions.isEmpty
import com.google.gson.Gson
import lib.network.request.core.ParamsBuilder
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection

class LoginFragment : BaseFragment(), GoogleLoginManager.LoginListener, ImageLoader.ImageCallback {
    /**
     * Read from the "taskData" argument; when set, a successful email login hands it to
     * MainActivity and leaves this activity running instead of finishing it.
     */
    private var taskData: Task? = null
    private var socialLoginManager: GoogleLoginManager? = null
    /**
     * Kept after the Graph callback so submitReferralCode can resend the Facebook request. Because
     * it is checked before googleAccount there, a Facebook profile wins whenever both are set.
     */
    private var facebookProfile: JSONObject? = null
    private var profilePictureUrl: String? = null
    private var googleAccount: GoogleSignInAccount? = null
    /**
     * File written from the downloaded Google photo in onImageLoaded; its path string is copied
     * into profilePictureUrl.
     */
    private var profileFile: File? = null
    private var googlePhotoUrl: String? = null
    private var binding: LoginBaseBinding? = null
    private var referralCodeDialog: AlertDialog? = null
    private var referralCodeEdit: EditText? = null
    /**
     * elapsedRealtime value of the last accepted login tap, used to drop repeats. Zero lets the
     * first tap through.
     */
    private var lastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The argument bundle is only read here, so taskData stays null unless the caller
            // supplied it.
            taskData = arguments!!.getParcelable("taskData")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (baseActivity as LoginSignUpActivity).showTitle(getString(R.string.sign), false)
        // Every later binding!! relies on this assignment, so setupViews and the listeners must
        // run only after the view exists.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login,
            container,
            false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored here because onClick dereferences it with !! when a social button is tapped,
        // which can only happen once the view is built.
        socialLoginManager = GoogleLoginManager.getInstance()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // The !! on the boolean means a stored "is_remember" must be readable as non-null once
        // preferences exist.
        if (preferences != null && preferences?.getBoolean("is_remember")!!) {
            // Only the email is remembered; the password is never stored, so it is typed each time.
            binding!!.emailLoginET.setText(
                preferences?.getString(
                    "email"
                )
            )
            binding!!.rememberCheckBox.isChecked = true
        }
    }

    private fun showForgotPassword() {
        baseActivity!!.supportFragmentManager
            .beginTransaction()
            .replace(R.id.login_frame, ForgotPasswordFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun openMainWithTask() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("taskData", taskData)
        startActivity(intent)
    }

    private fun startMainAndFinish() {
        startActivity(Intent(baseActivity, MainActivity::class.java))
        baseActivity!!.finish()
    }

    private fun showSignUp() {
        baseActivity!!.supportFragmentManager
            .beginTransaction()
            .replace(R.id.login_frame, SignUpFragment())
            .addToBackStack(null)
            .commit()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // Listeners are attached with this fragment as the handler, so taps are resolved by view
        // id in onClick.
        binding!!.passwordLoginET.enablePasswordToggle()
        binding!!.forgotText.setOnClickListener(this)
        binding!!.signUpText.setOnClickListener(this)
        binding!!.loginButton.setOnClickListener(this)
        binding!!.facebookIcon.setOnClickListener(this)
        binding!!.googleIcon.setOnClickListener(this)
        var textSize = binding!!.signInText.textSize
        // The gradient runs from near the top-left to the text height and clamps beyond it. With a
        // text size of 48 px, colours blend from y 0 to y 48, and anything lower stays dark blue.
        val textShader: Shader = LinearGradient(
            1f, 0f, 0f, textSize, resources.getColor(R.color.grad_dull_blue), resources.getColor(
                R.color.grad_dark_blue
            ),
            Shader.TileMode.CLAMP
        )
        binding!!.signInText.paint.shader = textShader
        binding!!.signInText.setOnClickListener { v -> showSignUp() }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown: empty email, malformed
     * email, empty password, then length. For example, "abc1234" with a valid email reaches the
     * last check, and because 7 < 8 the short-password dialog appears and false is returned.
     */
    private fun validateLoginInputs(): Boolean {
        if (binding!!.emailLoginET.isEmpty()) {
            val emptyEmail = getString(R.string.emptyemail)
            baseActivity!!.showSuccessDialog(emptyEmail, false) { v ->
                baseActivity!!.dismissToastDialog()
            }
        } else if (baseActivity!!.isInvalidEmail(binding!!.emailLoginET.getTrimmedText())) {
            val emailText = getString(R.string.wrong_email)
            baseActivity!!.showSuccessDialog(emailText, false) { v ->
                baseActivity!!.dismissToastDialog()
            }
        } else if (binding!!.passwordLoginET.isEmpty()) {
            val passText = getString(R.string.emptypassword)
            baseActivity!!.showSuccessDialog(passText, false) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (binding!!.passwordLoginET.getTextLength() < 8) {
            val shortPassword = baseActivity!!.getString(R.string.enter_password_8_characters)
            baseActivity!!.showSuccessDialog(shortPassword, false) {
                baseActivity!!.dismissToastDialog()
            }
        } else {
            return true
        }
        return false
    }

    private fun submitLogin() {
        // Both fields are trimmed of leading and trailing characters up to the space code, so "
        // secret12 " is sent as "secret12". The device token and a device type of 1 go with every
        // login.
        val builder = ParamsBuilder()
        builder.put("LoginForm[username]", binding!!.emailLoginET.text.toString().trim { it <= ' ' })
        builder.put(
            "LoginForm[password]",
            binding!!.passwordLoginET.text.toString().trim { it <= ' ' }
        )
        builder.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
        builder.put("LoginForm[device_type]", 1)
        val call = apiService!!.login(builder.build())
        // The reply arrives in onResponse, where the URL containing api/user/login selects the
        // email-login branch.
        baseActivity?.authSession?.execute(call, this)
    }

    private fun showReferralCodeDialog() {
        val builder = AlertDialog.Builder(baseActivity!!)
        // Built each time the server rejects the affiliate code. Both buttons dismiss the dialog,
        // and setCancelable(false) below forces the user to press one of them.
        val view = View.inflate(context, R.layout.dialog_refral_code, null)
        referralCodeDialog = builder.create()
        referralCodeEdit = view.findViewById(R.id.codeET)
        val submitBT = view.findViewById<AppCompatButton>(R.id.submitBT)
        val cancelBT = view.findViewById<AppCompatButton>(R.id.cancelBT)
        submitBT.setOnClickListener { v: View? ->
            if (referralCodeEdit!!.text.toString().trim { it <= ' ' }.length > 0) {
                submitReferralCode()
            } else {
                showSnackbar(getString(R.string.please_enter_your_code))
            }
            referralCodeDialog!!.dismiss()
        }
        // Cancelling still retries the social login with whatever code was entered
        cancelBT.setOnClickListener { v: View ->
            submitReferralCode()
            referralCodeDialog!!.dismiss()
        }
        referralCodeDialog!!.setCancelable(false)
        referralCodeDialog!!.setView(view)
        referralCodeDialog!!.show()
    }

    /**
     * Called only after a login reply with a detail object, so a failed attempt never changes the
     * remembered email or the is_remember flag.
     */
    private fun saveRememberMe() {
        if (binding!!.rememberCheckBox.isChecked) {
            preferences?.putString(
                "email",
                binding!!.emailLoginET.getTrimmedText().trim())
            // An empty value also wipes a password that was stored in plain text before.
            preferences?.putString("pass", "")
            preferences?.putBoolean("is_remember", true)
        } else {
            preferences?.putString("email", "")
            preferences?.putString("pass", "")
            preferences?.putBoolean("is_remember", false)
        }
    }

    /**
     * Repeats the social-login request with the code typed in the dialog and affiliate_code_check
     * set to 1. Unlike the first request, it sends no User[type_id]. It needs referralCodeEdit
     * from the dialog, and it does nothing when neither a Facebook profile nor a Google account
     * has been stored.
     */
    private fun submitReferralCode() {
        if (facebookProfile != null) {
            val jsonObject = facebookProfile
            val lparams = ParamsBuilder()
            // optString yields an empty string for a missing key, so a first name "Ana" with no
            // last name becomes "Ana ".
            val name = jsonObject!!.optString("first_name") + " " + jsonObject.optString("last_name")
            lparams.put("User[full_name]", name)
            val email = jsonObject.optString("email")
            lparams.put("User[email]", email)
            val id = jsonObject.optString("id")
            lparams.put("User[userId]", id)
            lparams.put("User[provider]", "facebook")
            if (profilePictureUrl != null) {
                lparams.put("User[profile_file]", profilePictureUrl!!)
            }
            lparams.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
            lparams.put("LoginForm[device_type]", 1)
            lparams.put(
                "User[affiliate_code]",
                referralCodeEdit!!.text.toString().trim { it <= ' ' })
            lparams.put("User[affiliate_code_check]", 1)
            val call = apiService!!.socialLogin(lparams.build())
            baseActivity?.authSession?.execute(call, this)
        } else if (googleAccount != null) {
            val account = googleAccount
            val params = ParamsBuilder()
            // Each !! requires the Google account to carry a display name, email and id; a null
            // one throws here.
            val name = account!!.displayName!!
            params.put("User[full_name]", name)
            val email = account.email!!
            params.put("User[email]", email)
            val id = account.id!!
            params.put("User[userId]", id)
            params.put("User[provider]", "google")
            if (googlePhotoUrl != null) {
                params.put("User[profile_file]", googlePhotoUrl!!)
            }
            params.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
            params.put("LoginForm[device_type]", 1)
            params.put(
                "User[affiliate_code]",
                referralCodeEdit!!.text.toString().trim { it <= ' ' })
            params.put("User[affiliate_code_check]", 1)
            val call = apiService!!.socialLogin(params.build())
            baseActivity?.authSession?.execute(call, this)
        }
    }

    /**
     * Stores the Graph profile, picks a picture URL and then always sends the Facebook login. It
     * prefers picture.data.url from the raw response. If that key is absent, it builds a Graph
     * picture address from the user id.
     */
    override fun onGraphResult(jsonObject: JSONObject, response: GraphResponse) {
        facebookProfile = jsonObject
        try {
            val resp = response.jsonObject
            if (resp != null && resp.has("picture")) {
                // A picture object without data or url throws JSONException. The outer catch logs
                // it and the login still goes out, using whatever profilePictureUrl already held.
                val picture = resp.getJSONObject("picture")
                val data = picture.getJSONObject("data")
                profilePictureUrl = data.getString("url")
            } else {
                try {
                    val facebookId = jsonObject.optString("id")
                    profilePictureUrl =
                        "https://graph.facebook.com/" + facebookId + "/picture?type=large"
                } catch (e: Exception) {
                    baseActivity!!.logCrash(e)
                }
            }
        } catch (e: Exception) {
            baseActivity!!.logCrash(e)
        }
        submitFacebookLogin(jsonObject)
    }

    override fun onResponse(
        code: Int,
        responseMessage: String,
        responseUrl: String,
        loginResponse: String?
    ) {
        super.onResponse(code, responseMessage, responseUrl, loginResponse)
        try {
            var detail: JSONObject? = null
            // A body that is not valid JSON throws JSONException, which the catch at the end logs,
            // and no dialog is shown.
            val jsonObject = JSONObject(loginResponse!!)
            if (responseUrl.contains("api/user/login")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    // Marks the session as a non-social login so later code reading "isSocial" can
                    // tell the two apart.
                    preferences!!.putBoolean("isSocial", false)
                    if (jsonObject.has("detail")) {
                        saveRememberMe()
                        detail = jsonObject.getJSONObject("detail")
                        val parsed = Gson().fromJson(detail.toString(), UserProfile::class.java)
                        // A top-level access-token takes precedence. Otherwise the token comes
                        // from the parsed profile's accessToken field.
                        if (jsonObject.has("access-token")) {
                            session!!.setAccessToken(jsonObject.optString("access-token"))
                        } else {
                            session!!.setAccessToken(parsed.accessToken)
                        }
                        baseActivity!!.setUserData(parsed)
                        // With taskData present, MainActivity receives it and this activity is not
                        // finished; without it, the activity is finished after MainActivity
                        // starts.
                        if (taskData != null) {
                            openMainWithTask()
                        } else {
                            startMainAndFinish()
                        }
                    } else if (jsonObject.has("message")) {
                        // A password error takes precedence over a username error
                        var msg = ""
                        if (jsonObject["message"] is JSONObject) {
                            if (jsonObject.getMessageValue("username").length > 0) {
                                msg = jsonObject.getMessageValue("username")
                            }
                            if (jsonObject.getMessageValue("password").length > 0) {
                                msg = jsonObject.getMessageValue("password")
                            }
                        } else {
                            msg = jsonObject.getString("message")
                        }
                        baseActivity!!.showSuccessDialog(msg) {
                            baseActivity!!.dismissToastDialog()
                        }
                    }
                } else {
                    // getString throws when the body has no "error" key. The JSONException is
                    // logged and no message reaches the user.
                    val errorMessage = jsonObject.getString("error")
                    baseActivity!!.showSuccessDialog(errorMessage, false) { v ->
                        baseActivity!!.dismissToastDialog()
                    }
                }
            } else if (responseUrl.contains("api/user/social-login")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    preferences!!.putBoolean("isSocial", true)
                    // Unlike the email branch, the token is read only from the top-level
                    // access-token key, and optString yields an empty string if it is absent.
                    detail = jsonObject.getJSONObject("detail")
                    val parsed = Gson().fromJson(detail.toString(), UserProfile::class.java)
                    session!!.setAccessToken(jsonObject.optString("access-token"))
                    baseActivity!!.setUserData(parsed)
                    // roleId must be present in the profile, or the !! throws a
                    // NullPointerException that the JSONException catch does not handle.
                    baseActivity!!.prefs!!.putInt("roleId", parsed.roleId!!)
                    val successMessage = getString(R.string.signin_successfully)
                    // MainActivity opens only when the success dialog's button is pressed, not
                    // when the response arrives.
                    baseActivity!!.showSuccessDialog(successMessage) { v ->
                        baseActivity!!.dismissToastDialog()
                        startMainAndFinish()
                    }
                } else {
                    val errorMessage = jsonObject.getString("error")
                    baseActivity!!.showSuccessDialog(errorMessage, false) {
                        baseActivity!!.dismissToastDialog()
                    }
                    val errorString = jsonObject.getString("error")
                    // The server's error text is compared exactly with the two localised strings,
                    // so the referral dialog appears only when the wording matches these
                    // resources.
                    if (errorString == getString(R.string.enter_affiliate_code) || errorString == getString(
                            R.string.affiliate_code_is_not_valid
                        )
                    ) {
                        showReferralCodeDialog()
                    }
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
        }
    }

    /**
     * With a photo URL, the image is downloaded first and the request is sent from onImageLoaded
     * with the "google" tag. Without one, the request goes out at once.
     */
    override fun onSignInSuccess(currentPerson: GoogleSignInAccount) {
        googleAccount = currentPerson
        if (currentPerson.photoUrl != null) {
            googlePhotoUrl = currentPerson.photoUrl.toString()
            ImageLoader.getInstance().load(googlePhotoUrl, this, "google")
        } else {
            submitGoogleLogin(currentPerson)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.forgotTV -> showForgotPassword()
            // Logging out of the Facebook LoginManager first clears any current Facebook session
            // before a new sign-in screen opens. The listener is registered before that screen
            // starts.
            R.id.facebookIV -> try {
                if (LoginManager.getInstance() != null) {
                    LoginManager.getInstance().logOut()
                }
                socialLoginManager!!.setListener(this)
                startActivity(Intent(baseActivity, FacebookLogin::class.java))
            } catch (e: Exception) {
                baseActivity!!.logCrash(e)
            }
            R.id.googleIV -> try {
                if (LoginManager.getInstance() != null) {
                    LoginManager.getInstance().logOut()
                }
                socialLoginManager!!.setListener(this)
                startActivity(Intent(baseActivity, GPlusLoginActivity::class.java))
            } catch (e: Exception) {
                baseActivity!!.logCrash(e)
            }
            R.id.loginBT -> {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // Failed validation has already shown its dialog, so nothing else happens here.
                if (validateLoginInputs()) {
                    submitLogin()
                }
            }
        }
    }

    /**
     * Only images tagged "google" are handled; any other provider tag is ignored. The bitmap is
     * saved to a file, its path is kept in profilePictureUrl, and then the Google login is sent.
     */
    override fun onImageLoaded(bitmap: Bitmap, provider: String) {
        if (provider.equals("google", ignoreCase = true)) {
            profileFile = FileUtils.saveBitmap(bitmap, baseActivity)
            profilePictureUrl = profileFile.toString()
            submitGoogleLogin(googleAccount)
        }
    }

    /**
     * First Facebook social-login request. The affiliate code is sent empty with check "0", and
     * User[type_id] is 1. A null profile sends nothing.
     */
    private fun submitFacebookLogin(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            val builder = ParamsBuilder()
            val name = jsonObject.optString("first_name") + " " + jsonObject.optString("last_name")
            builder.put("User[full_name]", name)
            val email = jsonObject.optString("email")
            builder.put("User[email]", email)
            val id = jsonObject.optString("id")
            builder.put("User[userId]", id)
            builder.put("User[provider]", "facebook")
            if (profilePictureUrl != null) {
                builder.put("User[profile_file]", profilePictureUrl!!)
            }
            builder.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
            builder.put("LoginForm[device_type]", 1)
            builder.put("User[affiliate_code]", "")
            builder.put("User[affiliate_code_check]", "0")
            builder.put("User[type_id]", 1)
            val call = apiService!!.socialLogin(builder.build())
            baseActivity?.authSession?.execute(call, this)
        }
    }

    /**
     * First Google social-login request, built like the Facebook one but with User[type_id] 2. A
     * null account sends nothing, and a missing name, email or id makes the !! throw.
     */
    private fun submitGoogleLogin(account: GoogleSignInAccount?) {
        if (account != null) {
            val builder = ParamsBuilder()
            val name = account.displayName!!
            builder.put("User[full_name]", name)
            val email = account.email!!
            builder.put("User[email]", email)
            val id = account.id!!
            builder.put("User[userId]", id)
            builder.put("User[provider]", "google")
            // The photo is sent as the remote URL from the Google account when one exists;
            // otherwise the field is left out.
            if (googlePhotoUrl != null) {
                builder.put("User[profile_file]", googlePhotoUrl!!)
            }
            builder.put("LoginForm[device_token]", baseActivity!!.fetchDeviceToken())
            builder.put("LoginForm[device_type]", 1)
            builder.put("User[affiliate_code]", "")
            builder.put("User[affiliate_code_check]", "0")
            builder.put("User[type_id]", 2)
            val call = apiService!!.socialLogin(builder.build())
            baseActivity?.authSession?.execute(call, this)
        }
    }
}
