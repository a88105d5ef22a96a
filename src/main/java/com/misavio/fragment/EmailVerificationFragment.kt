/*
 * Shows an e-mail verification prompt whose main button first asks the server to resend the
 * verification mail and, after that succeeds, becomes a back action. A click calls
 * sendVerificationEmail, which runs the request through session with this fragment as the
 * receiver, so the result comes back in onResponse. There, a 200 reply for the resend URL sets
 * resendSent, relabels the button and shows the server's message. resendSent is the only state
 * shared between the click handler and the response.
 */
package com.misavio.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.FragmentVerifyEmailBinding
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class EmailVerificationFragment : BaseFragment() {
    private var binding: FragmentVerifyEmailBinding? = null
    /**
     * Stays false until a resend reply with status 200 arrives, and nothing in this class sets it
     * back, so after one success every later click goes back instead of sending again.
     */
    private var resendSent: Boolean = false

    private fun sendVerificationEmail() {
        val call = apiService!!.resendVerification()
        session?.execute(call, this)
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        binding!!.messageText.text =
            "You are almost ready to start enjoying ErrandBay. Click the verify email button and verify your e-mail address to get started. Kindly check your inbox/Spam"

        binding!!.gotoEmailText.setOnClickListener {
            if (!resendSent) {
                sendVerificationEmail()
            } else {
                baseActivity!!.onBackPressed()
            }
        }

        binding!!.confirmEmailText.setOnClickListener {
            baseActivity!!.launchExternalApp(baseActivity!!, "Gmail", "com.google.android.gm")
        }
    }

    override fun onResponse(statusCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(statusCode, responseMessage, responseUrl, response)
        try {
            val json = JSONObject(response!!)

            // Only the resend endpoint is acted on; replies for other URLs are parsed and then
            // ignored, and a non-200 status leaves the button text and resendSent unchanged.
            if (responseUrl.contains("api/user/resend")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    resendSent = true
                    binding!!.gotoEmailText.text = getString(R.string.check_email_for)
                    showDialog(json.getString("message"))
                }
            }
        } catch (exp: JSONException) {
            // A body that is not valid JSON, or that lacks a "message" string, ends up here and is
            // only logged.
            baseActivity!!.logCrash(exp)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.home))
        // Keeps the binding from an earlier onCreateView, so the same root view is returned when
        // the fragment's view is created again.
        if (binding == null) {
            binding = FragmentVerifyEmailBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
