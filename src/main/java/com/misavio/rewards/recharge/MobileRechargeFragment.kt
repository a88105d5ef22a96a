/*
 * Collects a mobile number and submits it to redeem the reward passed in the "rewardData"
 * argument. A click on the proceed button runs validateInput, and only when that passes does
 * submitRedeem post the number with the reward id through the activity's auth session. onResponse
 * handles the redeem URL. An HTTP 200 body can still carry an "error" field, which is shown in a
 * dialog. A plain success shows a confirmation whose action pops this fragment off the back stack.
 */
package com.misavio.rewards.recharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.EditButtonBinding
import com.misavio.model.task.RewardData
import lib.network.request.core.ParamsBuilder
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class MobileRechargeFragment : BaseFragment() {
    private var binding: EditButtonBinding? = null
    private var rewardData: RewardData? = null

    private fun submitRedeem() {
        // The number goes under the form key RewardRedeem[contact_no] exactly as typed, without
        // trimming.
        val params = ParamsBuilder().apply {
            put(
                "RewardRedeem[contact_no]",
                binding!!.editText.text.toString()
            )
        }.build()
        val call = apiService!!.redeemPoints(rewardData!!.id, params)
        baseActivity?.authSession?.execute(call, this)
    }

    /**
     * Shows the reward's points and sets the click listener on the proceed button.
     */
    private fun initViews() {
        rewardData?.let { showToast(it.points.toString()) }

        binding!!.button.setOnClickListener(this)
    }

    /**
     * Empty input gets one message and input shorter than 5 characters gets another; for example,
     * "1234" fails and "12345" passes, and nothing else about the format is checked.
     */
    private fun validateInput(): Boolean {
        if (binding!!.editText.text.toString().isEmpty()) {
            baseActivity!!.showSuccessDialog(baseActivity!!.getString(R.string.please_enter_mobile_number), false) {
                baseActivity!!.dismissToastDialog()
            }
            return false
        } else if (binding!!.editText.text.toString().length < 5) {
            baseActivity!!.showSuccessDialog(baseActivity!!.getString(R.string.enter_valid_number), false) {
                baseActivity!!.dismissToastDialog()
            }
            return false
        }
        return true
    }

    override fun onResponse(responseCode: Int, responseMessage: String, responseUrl: String, result: String?) {
        super.onResponse(responseCode, responseMessage, responseUrl, result)
        try {
            // A body that is not valid JSON ends in the JSONException handler, which logs it and
            // shows a failure dialog.
            val json = JSONObject(result!!)
            if (responseUrl.contains("api/rewards/redeem")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // A 200 response that includes "error" is still treated as a failure, and the
                    // server's own message is shown.
                    if (json.has("error")) {
                        baseActivity!!.showSuccessDialog(json.getString("error"), false) {
                            baseActivity!!.dismissToastDialog()
                        }
                    } else {
                        // The back-stack pop runs inside the dialog callback, so the user leaves
                        // this screen only after acknowledging the success.
                        baseActivity!!.showSuccessDialog(getString(R.string.request_submitted_successfully)) {
                            baseActivity!!.supportFragmentManager.popBackStack()
                            baseActivity!!.dismissToastDialog()
                        }
                    }
                } else {
                    showError(json)
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
            // Parse failures are logged and also surfaced to the user as a generic message.
            baseActivity!!.showSuccessDialog(getString(R.string.something_went_wrong), false) {
                baseActivity!!.dismissToastDialog()
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.proceedRechargeBT -> {
                if (validateInput()) {
                    submitRedeem()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the argument is missing, rewardData stays null: initViews then skips its toast,
            // but submitRedeem reads the id with !!.
            rewardData = it.getParcelable("rewardData")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.redeem_your_points))

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_recharge, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

}
