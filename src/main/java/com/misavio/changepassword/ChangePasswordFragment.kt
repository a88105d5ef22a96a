/*
 * Validates a change-password form and, when every check passes, posts the old, new and confirm
 * values to the server. A submit click runs validateForm, which stops at the first failing check
 * and shows its message; only then is sendChangePasswordRequest called, with this fragment as the
 * callback. onResponse handles the reply: on success it shows a dialog whose callback logs the
 * user out, and any other code passes the parsed body to showError.
 */
package com.misavio.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.EditFormBinding
import com.misavio.utils.extensions.enablePasswordToggle
import lib.network.request.core.ParamsBuilder
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class ChangePasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView and accessed with non-null assertions afterwards.
     */
    private var binding: EditFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.change_password))
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding!!.submitButton.setOnClickListener(this)
        binding!!.oldPasswordET.enablePasswordToggle()
        binding!!.newPasswordET.enablePasswordToggle()
        binding!!.confirmPasswordET.enablePasswordToggle()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.submitBT -> {
                if (validateForm()) {
                    sendChangePasswordRequest()
                }
            }
        }
    }

    private fun validateForm(): Boolean {
        // The keyboard is hidden before any check, so this happens whether or not validation
        // passes.
        baseActivity!!.hideKeyboard()
        // Trimming drops spaces and control characters at both ends
        if (binding!!.oldPasswordET.text.toString().trim { it <= ' ' } == "") {
            baseActivity!!.showSuccessDialog(getString(R.string.please_enter_old_password), false) { baseActivity!!.dismissToastDialog() }
            return false
        } else if (binding!!.newPasswordET.text.toString().trim { it <= ' ' } == "") {
            baseActivity!!.showSuccessDialog(getString(R.string.please_enter_new_password), false) { baseActivity!!.dismissToastDialog() }
            return false
        } else if (binding!!.newPasswordET.text.toString().trim { it <= ' ' }.length < 8) {
            baseActivity!!.showSuccessDialog(baseActivity!!.getString(R.string.enter_password_8_characters), false) { baseActivity!!.dismissToastDialog() }
            return false
        } else if (binding!!.confirmPasswordET.text.toString().trim { it <= ' ' } == "") {
            baseActivity!!.showSuccessDialog(getString(R.string.please_enter_confirm_password), false) { baseActivity!!.dismissToastDialog() }
            return false
        } else if (binding!!.confirmPasswordET.text.toString().trim { it <= ' ' } != binding!!.newPasswordET.text.toString().trim { it <= ' ' }) {
            baseActivity!!.showSuccessDialog(getString(R.string.password_does_not_match), false) { baseActivity!!.dismissToastDialog() }
            return false
        }
        // Reached only when all five checks pass.
        return true
    }

    private fun sendChangePasswordRequest() {
        val params = ParamsBuilder()
        // Values are trimmed the same way as in validateForm, so the server receives exactly the
        // strings that passed validation.
        params.put("User[old_password]", binding!!.oldPasswordET.text.toString().trim { it <= ' ' })
        params.put("User[password]", binding!!.newPasswordET.text.toString().trim { it <= ' ' })
        params.put("User[confirm_password]", binding!!.confirmPasswordET.text.toString().trim { it <= ' ' })
        val call = apiService!!.changePassword(params.build())
        // If the activity or its session is null, nothing is sent and no message appears.
        baseActivity?.getAuthSession()?.execute(call, this)
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(code, responseMessage, responseUrl, response)
        try {
            // The body is parsed before the URL check, so error replies reach showError as a
            // JSONObject.
            val objData = JSONObject(response!!)
            if (responseUrl.contains("api/user/change-password")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    // Logout runs from the dialog's callback rather than immediately.
                    baseActivity!!.showSuccessDialog(getString(R.string.password_changed_sucessfully)) {
                        (baseActivity as MainActivity).logout(true)
                    }
                } else {
                    showError(objData)
                }
            }
        } catch (e: JSONException) {
            // A body that is not valid JSON is only logged; no dialog is shown.
            baseActivity!!.logCrash(e)
        }
    }

}
