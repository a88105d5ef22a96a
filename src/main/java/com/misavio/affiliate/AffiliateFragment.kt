/*
 * Lets the user share or copy a referral code and see a points total, both loaded from the server.
 * onViewCreated wires the click listeners and sends both requests through the activity's auth
 * session, with this fragment as the callback. Replies arrive in onResponse, which stores the code
 * in affiliateCode and writes both values into the binding. Sharing reads affiliateCode, while
 * copying reads the text shown in inviteCodeText, so the two can differ until the code reply has
 * arrived.
 */
package com.misavio.affiliate

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.ShareInviteBinding
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows the user's referral code and points. Both are fetched when the view is created, and
 * onResponse tells the two replies apart by their URL.
 */
class AffiliateFragment : BaseFragment() {

    /**
     * Set in onCreateView and accessed with non-null assertions everywhere after, so every use
     * must come after the view is created.
     */
    private var binding: ShareInviteBinding? = null
    /**
     * Stays null until a successful code reply arrives; optString yields an empty string when
     * "code" is absent, which sharing treats the same as null.
     */
    private var affiliateCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle("Refer")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_affiliate, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        binding!!.shareImage.setOnClickListener(this)
        binding!!.copyImage.setOnClickListener(this)
        // Both requests go out back to back; the replies may arrive in either order, and
        // onResponse handles each one independently.
        fetchAffiliateCode()
        fetchAffiliatePoints()
    }

    private fun shareAffiliateCode() {
        try {
            // With no code yet, a dialog is shown instead of a share sheet.
            if (affiliateCode != null && !affiliateCode!!.isEmpty()) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,  baseActivity!!.getString(R.string.share_your_opinion))
                // The code is appended straight after the fixed base path, so code "AB12" gives
                // ".../affiliate/AB12" right after the signup text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT,  baseActivity!!.getString(R.string.signup_today) + "https://referral.example/affiliate/" + affiliateCode)
                sharingIntent.type = "text/plain"
                // If no app can take the chooser's intent, the ActivityNotFoundException below is
                // logged and nothing else happens.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)))
            } else {
                baseActivity!!.showSuccessDialog(getString(R.string.cant_share_code_now)) { baseActivity!!.dismissToastDialog() }
            }
        } catch (e: ActivityNotFoundException) {
            baseActivity!!.logCrash(e)
        }
    }


    private fun fetchAffiliateCode() {
        val call = apiService!!.affiliateCode
        // If the activity or its session is null, the request is not sent and no message is shown.
        baseActivity?.getAuthSession()?.execute(call, this)
    }

    private fun fetchAffiliatePoints() {
        val call = apiService!!.affiliatePoints
        baseActivity?.getAuthSession()?.execute(call, this)
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(code, responseMessage, responseUrl, response)
        try {
            // Error replies are parsed too, because their message is read from the "error" field.
            val jsonObject = JSONObject(response!!)
            // Replies are matched by URL substring; a reply matching neither path is parsed and
            // then ignored.
            if (responseUrl.contains("api/user/my-affiliate-code")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    // The code reply nests its data under "details", while the points reply uses
                    // "detail"; a missing object throws JSONException, which is logged below.
                    affiliateCode = jsonObject.getJSONObject("details").optString("code")
                    binding!!.inviteCodeText.setText(affiliateCode)
                } else {
                    baseActivity!!.showSuccessDialog(jsonObject.getString("error"), false) { baseActivity!!.dismissToastDialog() }
                }
            } else if (responseUrl.contains("api/rewards/affilate-point")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    val detailObj = jsonObject.getJSONObject("detail")
                    // getInt throws when "points" is missing or not numeric, which also ends up in
                    // the JSONException handler.
                    binding!!.contentText.setText(baseActivity!!.getResources().getString(R.string.refer_the_app_to_your_friends_and_earn_25_points,  detailObj.getInt("points")))
                } else {
                    baseActivity!!.showSuccessDialog(jsonObject.getString("error"), false) { baseActivity!!.dismissToastDialog() }
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
        }
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.shareIV -> {
                shareAffiliateCode()
            }
            R.id.copyIV -> {
                val inviteCode = binding!!.inviteCodeText.getText().toString()
                // Copying is skipped when the shown text is empty or equals the no-code
                // placeholder, compared ignoring case.
                if (inviteCode.length > 0 && !inviteCode.equals(getString(R.string.no_code_available), ignoreCase = true)) {
                    copyAffiliateCode()
                }
            }
        }
    }

    private fun copyAffiliateCode() {
        val clipboard = baseActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip holds the displayed text, not affiliateCode.
        val clip = ClipData.newPlainText(getString(R.string.affiliate_code), binding!!.inviteCodeText.getText().toString())
        clipboard.setPrimaryClip(clip)
        baseActivity!!.showSuccessDialog(binding!!.inviteCodeText.getText().toString() + " " + getString(R.string.copied_to_clipboard)) { baseActivity!!.dismissToastDialog() }
    }

}
