/*
 * The fragment shows the signed-in user's profile, total earnings and completed-task count, and
 * lets the user delete the account. When the view is created it sends the profile, earnings and
 * completed-task requests through the activity's authSession, with itself as the callback.
 * onResponse then routes every reply by matching a path in the response URL. A successful profile
 * reply is parsed with Gson, stored on the activity and in profile, and then bindProfile fills the
 * views. Deletion goes through a confirmation dialog, and a successful delete reply clears the
 * session and opens the login screen.
 */
package com.misavio.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition

import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.google.gson.Gson
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.CustomDialogBinding
import com.misavio.databinding.FragmentNewProfileBinding
import com.misavio.model.profile.UserProfile
import com.misavio.utils.extensions.replaceFragment

import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Profile screen; all four requests report back to onResponse.
 */
class ProfileFragment : BaseFragment() {

    /**
     * Set in onCreateView; every later use dereferences it with !!, including the response
     * handlers.
     */
    private var binding: FragmentNewProfileBinding? = null
    /**
     * Filled only after a successful profile reply; bindProfile does nothing while it is null.
     */
    private var profile: UserProfile? = null

    /**
     * Both are replaced each time showDeleteDialog runs; the yes and no handlers dismiss whichever
     * dialog is current.
     */
    private var dialogBinding: CustomDialogBinding? = null
    private var dialog: Dialog? = null

    private fun loadEarnings() {
        val call = apiService!!.getEarnings()
        baseActivity?.authSession?.execute(call, this)
    }

    private fun loadCompletedTasks() {
        val call = apiService!!.completeTask()
        baseActivity?.authSession?.execute(call, this)
    }

    private fun deleteAccount() {
        val call = apiService!!.deleteAccount()
        baseActivity?.authSession?.execute(call, this)
    }

    private fun openEditProfile(view: View) {
        baseActivity!!.replaceFragment(EditProfileFragment(), R.id.container)
    }

    private fun goBack(view: View) {
        baseActivity!!.onBackPressed()
    }

    private fun onDeleteClick(view: View) {
        showDeleteDialog()
    }

    /**
     * Needs the activity's userData and its id to be non-null, otherwise !! throws before any
     * request is sent.
     */
    private fun loadProfile() {
        val userData = baseActivity!!.userData!!
        val call = apiService!!.getProfile(userData.id!!)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun bindProfile() {
        profile?.let {
            val binding = binding!!
            // Animates the text and image changes below as one layout transition on rootLayout.
            TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())

            binding.emailText.setText(it.email)
            binding.mobileText.setText(it.contactNo)
            binding.nameText.setText(it.fullName)

            val userName = it.fullName
            val profileFile = it.profileFile
            if (profileFile != null) {
                if (profileFile.isNotEmpty()) {
                    // Trimming trailing slashes keeps the join single: a base of "x/" plus a path
                    // of "/p.jpg" gives "x/p.jpg".
                    val url = baseActivity!!.getString(R.string.api_base_url).trimEnd('/') + profileFile

                    Glide.with(baseActivity!!)
                        .load(url)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_deafult_img)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(binding.profileImage)
                } else {
                    // Both an empty path and a null path fall back to the same default image.
                    binding.profileImage.setImageResource(R.mipmap.ic_deafult_img)
                }
            } else {
                binding.profileImage.setImageResource(R.mipmap.ic_deafult_img)
            }

            (baseActivity as MainActivity).setToolbarTitle(userName)
        }
    }

    private fun showDeleteDialog() {
        val context = baseActivity!!

        dialogBinding = null
        // Inflated with no parent, so the size and position come from the window settings below.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_dialog, null, false)

        dialog = Dialog(context)
        dialog!!.setContentView(dialogBinding!!.root)
        // The transparent window background leaves only the dialog layout's own drawing visible
        // over the full-screen window set below.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val attributes = dialog!!.window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = attributes

        dialogBinding!!.yesText.setOnClickListener { onConfirmDelete(it) }
        dialogBinding!!.noText.setOnClickListener { onCancelDelete(it) }

        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.show()
    }

    /**
     * The request is sent before dismissing; its reply reaches onResponse through the
     * delete-account branch.
     */
    private fun onConfirmDelete(view: View) {
        deleteAccount()
        dialog!!.dismiss()
    }

    private fun onCancelDelete(view: View) {
        dialog!!.dismiss()
    }

    /**
     * Each branch is picked by a substring of the URL, and the first match wins, so the order of
     * the checks decides any overlap.
     */
    override fun onResponse(statusCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(statusCode, responseMessage, responseUrl, response)

        try {
            val json = JSONObject(response!!)

            if (responseUrl.contains("api/user/profile")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    val gson = Gson()
                    val jsonData = json.getJSONObject("list").toString()
                    // The keys of the "list" object map onto UserProfile fields by their
                    // SerializedName names.
                    val userData = gson.fromJson(jsonData, UserProfile::class.java)
                    baseActivity!!.userData = userData

                    // The fragment reads back the object just stored, so the activity and this
                    // screen share one instance.
                    profile = baseActivity!!.userData

                    (baseActivity as MainActivity).updateUserHeader()
                    bindProfile()
                } else {
                    // Only the profile branch reports non-200 replies; the other branches ignore
                    // them silently.
                    showError(json)
                }
            } else if (responseUrl.contains("api/rewards/earning")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (json.has("detail")) {
                        val detail = json.getJSONObject("detail")
                        // getString also converts a number, so a total_earning of 150 shows as
                        // "150 INR".
                        val earning = detail.getString("total_earning")
                        binding!!.earningText.setText("$earning INR")
                    }
                }
            } else if (responseUrl.contains("api/task/task-completed")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (json.has("details")) {
                        val detail = json.getJSONObject("details")
                        // This reply nests under "details", plural, unlike the "detail" key of the
                        // earnings reply.
                        val completedTask = detail.getString("completed-task")
                        binding!!.completeText.setText(completedTask)
                    }
                }
            } else if (responseUrl.contains("api/user/delete-account")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // The token, the social flag and the cached user are cleared before the login
                    // screen opens.
                    session!!.setAccessToken(null)
                    preferences!!.putBoolean("isSocial", false)
                    baseActivity!!.userData = null
                    baseActivity!!.openLoginScreen()
                }
            }
        } catch (e: JSONException) {
            // A missing key or a malformed body is only logged; the views keep their earlier
            // values.
            baseActivity!!.logCrash(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three requests go out back to back, so the replies can arrive in any order.
        loadProfile()
        loadEarnings()
        loadCompletedTasks()

        binding!!.editImage.setOnClickListener { openEditProfile(it) }
        binding!!.backImage.setOnClickListener { goBack(it) }
        binding!!.deleteButton.setOnClickListener { onDeleteClick(it) }
    }
}
