/*
 * Shows and edits the user's profile: name, email, contact number and picture. On view creation it
 * fills the form from the activity's cached user data, then requests the profile by id. onResponse
 * tells the fetch reply from the update reply by URL substring and refreshes the cache, drawer
 * header and form from either one. The menu's edit and done items and the save and discard buttons
 * switch modes through the shared editing flag and setEditable. A picked picture is copied into
 * imageFile, and saveProfile sends it with the text fields.
 */
package com.misavio.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseActivity.PermissionCallback
import com.misavio.base.BaseFragment
import com.misavio.databinding.ProfileBinding
import com.misavio.changepassword.ChangePasswordFragment
import com.misavio.model.profile.UserProfile
import com.misavio.utils.ImageUtils
import com.misavio.utils.ActivityResults.ImagePickListener
import com.misavio.utils.PermissionRequester
import com.misavio.utils.extensions.getTextLength
import com.misavio.utils.extensions.getTrimmedText
import com.misavio.utils.extensions.isEmpty

import com.google.gson.Gson
import lib.network.request.core.ParamsBuilder

import retrofit2.Call

import java.io.File
import java.io.FileNotFoundException
import java.net.HttpURLConnection

import org.json.JSONException
import org.json.JSONObject

class EditProfileFragment() : BaseFragment(), View.OnClickListener, ImagePickListener,
    PermissionCallback {
    /**
     * Set in onCreateView and dereferenced with !! everywhere, so no view method may run before
     * inflation.
     */
    private var binding: ProfileBinding? = null
    /**
     * Starts as the activity's cached user, then is replaced by each successful profile fetch.
     */
    private var userProfile: UserProfile? = null
    /**
     * Taken from the cached profile in onViewCreated; both the fetch and the update calls need it
     * set.
     */
    private var profileId: Int? = null

    /**
     * Stays null until a picture is picked; saveProfile sends whatever it holds.
     */
    private var imageFile: File? = null

    /**
     * Assigned only in onCreateOptionsMenu, yet used with !! in the click and response handlers,
     * so the menu must be created before those run.
     */
    private var editMenuItem: MenuItem? = null
    private var doneMenuItem: MenuItem? = null

    /**
     * Starts true, so the screen opens editable and the edit item starts hidden.
     */
    private var editing = true

    private fun setupViews() {
        var mobileTxt = binding!!.numberET.getTrimmedText()
        mobileTxt = mobileTxt.replace("+91", "")
        // Social-login accounts (the "isSocial" preference) get no change-password entry; the same
        // rule is reapplied after a save and after a discard.
        binding!!.changePasswordET.visibility =
            if (preferences!!.getBooleanWithDefault("isSocial", false)
            ) View.GONE else View.VISIBLE

        binding!!.cameraIV.setOnClickListener(this)
        binding!!.changePasswordET.setOnClickListener(this)
        binding!!.saveBT.setOnClickListener(this)
        binding!!.discardBT.setOnClickListener(this)

        // Opens in edit mode to match the initial value of editing.
        setEditable(true)
    }

    // Shows a dialog for the first failing field and returns false; true when all fields pass.
    private fun validateInput(): Boolean {
        if (binding!!.nameET.isEmpty()) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_username), false) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (baseActivity!!.isInvalidName(binding!!.nameET.getTrimmedText())) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_valid_username), false) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (binding!!.numberET.isEmpty()) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_mobile), false) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (binding!!.numberET.getTextLength() < 10) {
            // Counts characters, not digits, so "98765" (5 characters) fails here while any
            // 10-character entry passes.
            baseActivity!!.showSuccessDialog(
                "Contact number should be of 10 digits",
                false
            ) { baseActivity!!.dismissToastDialog() }
        } else if (binding!!.emailET.isEmpty()) {
            baseActivity!!.showSuccessDialog(getString(R.string.enter_email), false) {
                baseActivity!!.dismissToastDialog()
            }
        } else if (baseActivity!!.isInvalidEmail(binding!!.emailET.text.toString())) {
            baseActivity!!.showSuccessDialog(getString(R.string.valid_email), false) {
                baseActivity!!.dismissToastDialog()
            }
        } else {
            return true
        }
        return false
    }

    private fun loadProfile() {
        // The reply reaches onResponse and is handled in its "api/user/profile" branch.
        val apiCall: Call<String> = apiService!!.getProfile(profileId!!)
        baseActivity?.authSession?.execute(apiCall, this)
    }

    private fun openChangePassword() {
        val manager = baseActivity!!.supportFragmentManager
        val fragment = ChangePasswordFragment()
        // Adding to the back stack lets Back return to this profile screen.
        manager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /**
     * Request code 100 must match the checks in onImageSelected, onPermissionGranted and the camera
     * click, or picks and grants are ignored.
     */
    private fun openImagePicker() {
        PermissionRequester(baseActivity, this, 100).setShowDialog(
            false
        ).requestPermissions()
    }

    /**
     * Only the three text fields and the camera icon change; the save and discard buttons are
     * toggled by the callers.
     */
    private fun setEditable(editable: Boolean) {
        binding!!.emailET.isEnabled = editable
        binding!!.numberET.isEnabled = editable
        binding!!.nameET.isEnabled = editable
        binding!!.cameraIV.visibility = if (editable) View.VISIBLE else View.GONE
    }

    private fun showProfile() {
        // Does nothing while no profile is loaded.
        if (userProfile != null) {
            // Animates the layout change caused by the new field values inside the scroll view.
            TransitionManager.beginDelayedTransition(binding!!.scrollView, AutoTransition())
            binding!!.emailET.setText(userProfile!!.email)
            binding!!.numberET.setText(userProfile!!.contactNo)
            binding!!.nameET.setText(userProfile!!.fullName)
            val title = userProfile!!.fullName
            if (userProfile!!.profileFile != null) {
                // Trailing slashes are trimmed from the base URL before profileFile is appended,
                // so a base ending in "/" and a path starting with "/" join with one slash. A null
                // or empty path shows the default image.
                if (userProfile!!.profileFile!!.isNotEmpty()) Glide
                    .with(baseActivity!!)
                    .load(baseActivity!!.getString(R.string.api_base_url).trimEnd('/') + userProfile!!.profileFile)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_deafult_img)
                    .into(binding!!.profilePicCIV) else binding!!.profilePicCIV.setImageResource(R.mipmap.ic_deafult_img)
            } else binding!!.profilePicCIV.setImageResource(R.mipmap.ic_deafult_img)
            (baseActivity as MainActivity).setToolbarTitle(title)
        }
    }

    /**
     * The done menu item calls this directly, so that route checks only the length and skips
     * validateInput.
     */
    private fun saveProfile() {
        if (binding!!.numberET.text.toString().length < 10) {
            showDialog(getString(R.string.mobile_number_should_be_greater_then_eight_digits))
        } else {
            val builder = ParamsBuilder()
            builder.put("User[full_name]", binding!!.nameET.getTrimmedText())
            builder.put("User[email]", binding!!.emailET.getTrimmedText())
            var mobileTxt = binding!!.numberET.getTrimmedText()
            mobileTxt = mobileTxt.replace("+91", "")
            // The prefix is stripped and then added back, so "+919876543210" and "9876543210" both
            // send "+919876543210".
            builder.put("User[contact_no]", "+91" + mobileTxt.trim())
            // A FileNotFoundException is only logged, and the update is still sent with the text
            // fields.
            try {
                builder.put("User[profile_file]", imageFile)
            } catch (fileNotFoundException: FileNotFoundException) {
                baseActivity!!.logCrash(fileNotFoundException)
            }
            val apiCall: Call<String> = apiService!!.updateProfile(profileId!!, builder.build())
            baseActivity?.authSession?.execute(apiCall, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run after onCreateView has set binding.
        setupViews()
        userProfile = baseActivity!!.userData
        profileId = userProfile!!.id
        // The cached profile is shown at once, while the fetch started here may later overwrite
        // it.
        loadProfile()
        if (userProfile != null) showProfile()

        setHasOptionsMenu(true)
    }

    override fun onImageSelected(imagePath: String, requestCode: Int) {
        if (requestCode == 100) {
            imageFile = ImageUtils.toFile(imagePath)
            // The cached copy replaces the picked file and is what the next save uploads.
            imageFile = ImageUtils.copyToCache(imageFile, baseActivity)
            Glide
                .with(baseActivity!!)
                .load(imageFile)
                .into(binding!!.profilePicCIV)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps the menu from being inflated on top of items already in it.
        menu.clear()
        inflater.inflate(R.menu.menu, menu)
        editMenuItem = menu.findItem(R.id.edit)
        doneMenuItem = menu.findItem(R.id.done)
        // Both branches set the camera icon from editing, so it matches the mode whenever the menu
        // is rebuilt.
        if (editing) {
            editMenuItem!!.isVisible = false
            binding!!.cameraIV.visibility = if (editing) View.VISIBLE else View.GONE
        } else {
            editMenuItem!!.isVisible = true
            binding!!.cameraIV.visibility = if (editing) View.VISIBLE else View.GONE
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The mode switches to read-only right away, without waiting for the server to accept
            // the save.
            R.id.done -> {
                saveProfile()
                editMenuItem!!.isVisible = true
                setEditable(false)
                editing = false
            }
            // Change password is hidden while editing and shown again only after a successful save
            // or a discard.
            R.id.edit -> {
                editing = true
                editMenuItem!!.isVisible = false
                binding!!.saveBT.visibility = View.VISIBLE
                binding!!.discardBT.visibility = View.VISIBLE
                binding!!.changePasswordET.visibility = View.GONE
                setEditable(true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResponse(code: Int, message: String, url: String, response: String?) {
        super.onResponse(code, message, url, response)
        try {
            val jsonObject = JSONObject(response!!)
            // The two URL substrings don't overlap, since "update-profile" doesn't contain
            // "user/profile", so each reply takes exactly one branch.
            if (url.contains("api/user/profile")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    val listObj = jsonObject.getJSONObject("list")
                    userProfile = Gson().fromJson(listObj.toString(), UserProfile::class.java)
                    baseActivity!!.setUserData(userProfile)
                    // Reading back from the activity keeps this field equal to what the activity
                    // stores.
                    userProfile = baseActivity!!.userData
                    (baseActivity as MainActivity).updateUserHeader()
                    showProfile()
                } else showError(jsonObject)
            } else if (url.contains("api/user/update-profile")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    // A successful reply with no "detail" object leaves the UI unchanged.
                    if (jsonObject.has("detail")) {
                        val profile = Gson().fromJson(
                            jsonObject.getJSONObject("detail")
                                .toString(), UserProfile::class.java
                        )
                        baseActivity!!.setUserData(profile)
                        (baseActivity as MainActivity).updateUserHeader()
                        (baseActivity as MainActivity).setToolbarTitle(
                            baseActivity!!.valueOrDefault(profile.fullName)
                        )
                        baseActivity!!.showSuccessDialog(
                            getString(R.string.profile_update)
                        ) { baseActivity!!.dismissToastDialog() }

                        // Back is pressed before the buttons and menu are reset, and the reset
                        // runs on the same binding.
                        baseActivity!!.onBackPressed()
                        binding!!.saveBT.visibility = View.GONE
                        binding!!.discardBT.visibility = View.GONE
                        editMenuItem!!.isVisible = true
                        doneMenuItem!!.isVisible = false
                        setEditable(false)
                        editing = false
                        binding!!.changePasswordET.visibility =
                            if (preferences!!.getBooleanWithDefault(
                                    "isSocial",
                                    false
                                )
                            ) View.GONE else View.VISIBLE
                    }
                } else showError(jsonObject)
            }
        } catch (e: JSONException) {
            // Only JSON parse failures are caught and logged here.
            baseActivity!!.logCrash(e)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Grants for any other request code are ignored.
        if (requestCode == 100) openImagePicker()
    }

    override fun onPermissionDenied(requestCode: Int) {}
    override fun onClick(view: View) {
        when (view.id) {
            R.id.changePasswordET -> {
                openChangePassword()
            }
            R.id.discardBT -> {
                // Discard presses Back, switches to read-only and then refetches, so unsaved edits
                // are replaced by the cached values now and by the server's values when the reply
                // arrives.
                baseActivity!!.onBackPressed()
                editMenuItem!!.isVisible = true
                setEditable(false)
                binding!!.saveBT.visibility = View.GONE
                binding!!.discardBT.visibility = View.GONE
                binding!!.changePasswordET.visibility =
                    if (preferences!!.getBooleanWithDefault("isSocial", false)) View.GONE else View.VISIBLE
                loadProfile()
                if (userProfile != null) showProfile()
            }
            R.id.saveBT -> {
                // Unlike the done menu item, this route runs the full field validation before
                // saving.
                if (validateInput()) saveProfile()
            }
            R.id.cameraIV -> {
                val allGranted = baseActivity!!.requestPermissionsIfNeeded(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 100, this
                )
                // When every permission is already granted the picker opens at once; otherwise
                // opening waits for onPermissionGranted with the same code 100.
                if (allGranted) openImagePicker()
            }
            else -> {}
        }
    }
}
