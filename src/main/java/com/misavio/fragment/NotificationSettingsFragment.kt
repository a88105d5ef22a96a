/*
 * Shows one switch for push notifications, sets it from the stored user profile and sends a toggle
 * request whenever it changes. The request carries no value. The reply's "details" becomes the new
 * pushEnabled, which is written into the profile and saved through the activity. setupSwitch must
 * run before any reply arrives, because onResponse updates the profile only when setupSwitch
 * loaded one.
 */
package com.misavio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.FragmentSettingsBinding
import com.misavio.model.profile.UserProfile
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class NotificationSettingsFragment : BaseFragment() {
    private var binding: FragmentSettingsBinding? = null
    private var userProfile: UserProfile? = null

    private fun setupSwitch() {
        userProfile = baseActivity!!.getUserData()
        if (userProfile != null) {
            // pushEnabled uses 1 for on, and any other value shows the switch off; with no stored
            // profile the switch keeps its layout default.
            binding!!.notificationSwitch.isChecked = userProfile!!.pushEnabled == 1
        }

        // The listener is attached after isChecked is set, so setting the initial state does not
        // itself send a toggle request.
        binding!!.notificationSwitch.setOnCheckedChangeListener { _, _ -> sendSettingUpdate() }
    }

    private fun sendSettingUpdate() {
        val call = apiService!!.toggleNotificationSetting()
        baseActivity?.getAuthSession()?.execute(call, this)
    }

    override fun onResponse(statusCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(statusCode, responseMessage, responseUrl, response)
        try {
            val json = JSONObject(response!!)

            if (responseUrl.contains("api/user/notification-setting")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (userProfile != null) {
                        // Stores the server's value rather than the switch position; for example,
                        // details 0 saves pushEnabled 0 even if the switch was just turned on.
                        userProfile!!.pushEnabled = json.getInt("details")
                        baseActivity!!.setUserData(userProfile!!)
                    }
                    showResponse(json)
                } else {
                    // A non-200 reply for this URL shows the error and leaves both the stored
                    // profile and the switch as they are.
                    showError(json)
                }
            }
        } catch (exp: JSONException) {
            baseActivity!!.logCrash(exp)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(baseActivity!!.getString(R.string.action_settings))
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_settings,
            container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwitch()
    }
}
