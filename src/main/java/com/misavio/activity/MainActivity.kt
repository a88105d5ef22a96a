/*
 * Runs the app's main screen: a drawer shell whose content area, R.id.container, holds one
 * fragment at a time, chosen by drawer clicks, intent extras, a deep link or a push notification
 * bundle. onCreate binds the layout, builds the toolbar, drawer and drawer items, then shows a
 * first fragment and lets the link and notification handlers replace it. Screens that need an
 * account pass through openFragmentIfLoggedIn, which checks the session token and the stored
 * email-verified flag. Logout, notification-read and notification-setting calls go through
 * authSession.execute with this activity as the callback, and onResponse tells their results apart
 * by URL. onCreateOptionsMenu looks at the current fragment to lock or unlock the drawer, swap the
 * burger and back icons and show or hide the toolbar, while onResume checks for a newer app
 * version.
 */
package com.misavio.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.objects.Update
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.misavio.R
import com.misavio.adapter.DrawerMenuAdapter
import com.misavio.base.BaseActivity
import com.misavio.databinding.MainDrawerBaseBinding
import com.misavio.databinding.DialogPlayUpdateBinding
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.fragment.NotificationSettingsFragment
import com.misavio.fragment.ProfileFragment
import com.misavio.affiliate.AffiliateFragment
import com.misavio.fragment.help.AboutFragment
import com.misavio.fragment.help.SupportFragment
import com.misavio.f.home.TaskHomeFragment
import com.misavio.notification.NotificationListFragment
import com.misavio.reward.home.RewardsFragment
import com.misavio.reward.home.RewardsHomeFragment
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import com.misavio.ui.newtasks.NewTasksFragment
import com.misavio.common.IdNameHolder
import com.misavio.model.detail.Notification
import com.misavio.model.profile.UserProfile
import com.misavio.tasks.Task
import com.misavio.utils.GsonHelper

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

class MainActivity : BaseActivity() {

    /**
     * Filled from the "taskData" extra in onCreate; when present, TaskDetailFragment is shown
     * instead of the home screen.
     */
    private var taskData: Task? = null
    /**
     * Copy of getUserData() taken once in onCreate. The notification-setting response writes
     * pushEnabled into it and stores it back, so a user who was absent at creation never gets that
     * update here.
     */
    private var userData: UserProfile? = null

    /**
     * Rebuilt on each showUpdateDialog call and kept so showDialogIfHidden and dismissUpdateDialog
     * reach the current dialog.
     */
    private var updateDialog: Dialog? = null
    private var updateBinding: DialogPlayUpdateBinding? = null
    /**
     * Set in onCreate before any other setup runs; the many non-null assertions below rely on that
     * order.
     */
    private var binding: MainDrawerBaseBinding? = null

    /**
     * Chosen after a successful logout: true opens the login screen, false reopens the main
     * screen. Also set to true just before the login screen opens for a user without a token.
     */
    private var loggingOut = false
    /**
     * Created in init and used by onPostCreate, onCreateOptionsMenu and onOptionsItemSelected, so
     * init must run first.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Filled by setupDrawerItems; the adapter shows it in list order, and the click listener below
     * maps those list positions to actions.
     */
    private val drawerItems: ArrayList<IdNameHolder> = ArrayList()

    /**
     * Positions that need a fragment only assign it here; the rest start a screen or a logout
     * themselves. After the when block the drawer closes in every case, and any chosen fragment
     * goes through replaceFragmentOptionalBack with false.
     */
    private val onDrawerItemClickListener =
        AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            var fragment: Fragment? = null
            when (position) {
                0 -> openHomeFragment()
                // The profile only needs a token, while the task and reward entries also pass the
                // email-verified check.
                1 -> if (authSession!!.getToken() != null) {
                    fragment = ProfileFragment()
                } else {
                    openLoginScreen()
                }
                // A null result means openFragmentIfLoggedIn has already shown the login or
                // verification screen, so nothing more is replaced.
                2 -> fragment = openFragmentIfLoggedIn(TaskHomeFragment())
                3 -> fragment = openFragmentIfLoggedIn(RewardsHomeFragment())
                4 -> fragment = AboutFragment()
                5 -> openFaq()
                7 -> if (authSession!!.getToken() != null) {
                    logout(false)
                } else {
                    loggingOut = true
                    openLoginScreen()
                }
            }
            binding!!.drawerLayout.closeDrawers()
            if (fragment != null) {
                replaceFragmentOptionalBack(fragment, false)
            }
        }

    /**
     * Checks for a newer app version and offers the update dialog
     */
    private fun checkForUpdates() {

        try {
            // The listener receives the library's version check result. On success with a newer
            // version it opens the Play update dialog; failures are only logged. Any exception
            // thrown while building or starting the check is caught below and logged, and no
            // dialog appears.
            val appUpdater = AppUpdaterUtils(this).withListener(object : AppUpdaterUtils.UpdateListener {
                override fun onFailed(error: AppUpdaterError) {
                    logDebug("AppUpdater Error", "Something went wrong")
                }

                override fun onSuccess(update: Update, isUpdateAvailable: Boolean) {
                    logDebug("Latest Version", update.latestVersion)
                    logDebug("Latest Version Code", update.latestVersionCode.toString())
                    logDebug("Release notes", update.releaseNotes)
                    logDebug("URL", update.urlToDownload.toString())
                    logDebug("Is update available?", isUpdateAvailable.toString())
                    if (isUpdateAvailable) {
                        // A null latest version becomes an empty string, so the dialog then reads
                        // "v" with no number.
                        showUpdateDialog(update.latestVersion ?: "")
                    }
                }
            })
            appUpdater!!.start()
        } catch (ex: java.lang.Exception) {
            logCrash(ex)
        }
    }

    /**
     * Opens TaskDetailFragment with provided task Data
     */
    private fun showTaskFragment() {
        // Passes the whole parceled task under "taskData" and replaces the container without
        // adding to the back stack.
        val fragment = TaskDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable("taskData", taskData)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            fragment
        ).commit()
    }

    /**
     * Opens TaskDetailFragment with provided task id
     */
    private fun showTaskFragmentById(id: String?) {
        // The id goes in as a String under "id", even when null. The deep link handler and the
        // "admin/project" notification route both use it.
        val fragment = TaskDetailFragment()
        val bundle = Bundle()
        bundle.putString("id", id)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            fragment
        ).commit()
    }

    /**
     * Opens TaskViewFragment with provided task id
     */
    private fun showTaskViewById(id: Int) {

        // A zero id counts as "no task": nothing is replaced and the current fragment stays. The
        // id is stored as a String under the same "id" key the detail screen uses.
        if (id != 0) {
            val fragment = TaskViewFragment()
            val bundle = Bundle()
            bundle.putString("id", id.toString())
            fragment.arguments = bundle

            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                fragment
            ).commit()
        }
    }

    /**
     * For handling notification intents from push notification
     */
    private fun handleNotificationIntent() {
        try {
            // Expects a "map" bundle holding "action", "controller" and "detail", where "detail"
            // is the JSON of a Notification. The controller picks the route and the action narrows
            // it. A notification is marked read only after its screen has been opened. Only
            // JsonSyntaxException is caught here.
            if (intent.hasExtra("map")) {
                val bundle = intent.getBundleExtra("map")

                if (bundle != null) {
                    val action = bundle.getString("action")
                    val controller = bundle.getString("controller")
                    val notification = GsonHelper.getInstance()
                        .fromJson(bundle.getString("detail"), Notification::class.java)

                    // The extra null check lets controller be used as a non-null String in the
                    // when below.
                    if (isValid(action) && isValid(controller) && controller != null) {
                        // Controller names match exactly and are case-sensitive, while actions are
                        // compared ignoring case; "View" matches the view action, but a controller
                        // of "Task" matches no branch.
                        when (controller) {
                            "task" -> {
                                if (action.equals("state", true) || action.equals("view", true) ||
                                    action.equals("task-renew", true) || action.equals("comment", true)
                                ) {
                                    // This is a case-sensitive substring test, so any modelType
                                    // containing "Task" passes, but "task" does not.
                                    if (notification.modelType!!.contains("Task", false)) {
                                        showTaskViewById(notification.modelId!!)
                                        markNotificationRead(notification.id!!)
                                    }
                                }
                            }
                            "timer" -> {
                                if (action.equals("expire", true)) {
                                    if (notification.modelType!!.contains("Task", false)) {
                                        showTaskViewById(notification.modelId!!)
                                        markNotificationRead(notification.id!!)
                                    }
                                }
                            }
                            "admin/task" -> {
                                if (action.equals("view", true)) {
                                    if (notification.modelType!!.contains("Task", false)) {
                                        showTaskViewById(notification.modelId!!)
                                        markNotificationRead(notification.id!!)
                                    }
                                }
                            }
                            "admin/project" -> {
                                if (action.equals("send-email", true)) {
                                    if (notification.modelType!!.contains(
                                            "Project",
                                            false
                                        )
                                    ) {
                                        // modelId is converted without a null assertion here, so a
                                        // null id becomes the text "null" in the bundle.
                                        showTaskFragmentById(notification.modelId.toString())
                                        markNotificationRead(notification.id!!)
                                    }
                                }
                            }
                            "rewards", "admin/reward-redeem" -> {
                                when {
                                    // The branches are tried in order. A redeem action whose
                                    // modelType lacks "Reward" fails the first branch and also
                                    // fails the second, which needs a view action, so nothing
                                    // opens.
                                    action.equals("redeem", true) &&
                                            notification.modelType!!.contains("Reward", false) -> {
                                        val bundle1 = Bundle()
                                        // Position 1 is passed so RewardsHomeFragment opens on its
                                        // second page instead of the first.
                                        bundle1.putInt("selectedPos", 1)
                                        // When openFragmentIfLoggedIn returns null, the replace is
                                        // skipped, but the next line still marks the notification
                                        // read.
                                        openFragmentIfLoggedIn(RewardsHomeFragment())?.let { replaceFragment(it, bundle1) }
                                        markNotificationRead(notification.id!!)
                                    }
                                    action.equals("view", true) -> {
                                        // "RewardRedeem" also contains "Reward", so this test is
                                        // stricter than the one on the redeem branch.
                                        if (notification.modelType!!.contains("RewardRedeem", false)) {
                                            val bundle1 = Bundle()
                                            bundle1.putInt("selectedPos", 1)
                                            openFragmentIfLoggedIn(RewardsHomeFragment())?.let { replaceFragment(it, bundle1) }
                                            markNotificationRead(notification.id!!)
                                        }
                                    }
                                }
                            }
                            "user" -> {
                                if (action.equals("notification-list", true)) {
                                    // Opens only with a token and is added to the back stack, so
                                    // Back returns to the fragment shown before it; this route
                                    // does not mark the notification read.
                                    if (authSession!!.getToken() != null)
                                        supportFragmentManager.beginTransaction()
                                            .replace(R.id.container, NotificationListFragment())
                                            .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: com.google.gson.JsonSyntaxException) {
            parentActivity!!.logCrash(e)
        }
    }

    /**
     * Setup Navigation Drawer Items
     */
    @SuppressLint("SetTextI18n")
    private fun setupDrawerItems() {

        // Six icon ids, the last two the same resource. Both branches read indexes 0 to 5, so each
        // string array must have at least six entries or the lookup throws.
        val ICONS = arrayOf<Int?>(
            R.mipmap.ic_1,
            R.mipmap.ic_2,
            R.mipmap.ic_3,
            R.mipmap.ic_4,
            R.mipmap.ic_5,
            R.mipmap.ic_5
        )
        val TITLES: Array<String?>
        // Logged-in users get the full titles, and everyone else gets the demo titles paired with
        // the same icons.
        if (authSession!!.getToken() != null) {
            TITLES = resources.getStringArray(R.array.drawer_items)
            for (i in 0..5) {
                val item = IdNameHolder()
                item.id = ICONS[i]
                item.name = TITLES[i]
                drawerItems.add(item)
            }
        } else {
            TITLES = resources.getStringArray(R.array.drawer_demo_items)
            for (i in 0..5) {
                val item = IdNameHolder()
                item.id = ICONS[i]
                item.name = TITLES[i]
                drawerItems.add(item)
            }
        }

        // Each row's list position equals its index in drawerItems, and onDrawerItemClickListener
        // depends on that.
        val drawerMenuAdapter = DrawerMenuAdapter(
            this,
            0,
            drawerItems
        )
        binding!!.navList.adapter = drawerMenuAdapter
        // The labels come from resources and the numbers are appended as fixed text, which is why
        // SetTextI18n is suppressed.
        binding!!.versionNameText.text = getString(R.string.version_name) + " : 2.0.8"
        binding!!.versionCodeText.text = getString(R.string.version_code) + " : 18"
        binding!!.navList.onItemClickListener = onDrawerItemClickListener
    }

    /**
     * Handling intent with Uri form shared post
     */
    private fun handleUriIntent() {
        // For a link whose path is /project/42, the segments are ["project", "42"], so
        // showTaskFragmentById("42") runs. A link with only the "project" segment shows the
        // message and nothing else. The message joins scheme, host and first segment with no
        // separators.
        val data = intent.data
        if (data != null) {
            val scheme = data.scheme
            val host = data.host
            val segmentsList = data.pathSegments
            if (segmentsList != null && segmentsList.size > 0) {
                val link = segmentsList[0]
                showMessage("Uri scheme >> $scheme$host$link")
                if (link.equals("project", ignoreCase = true) && segmentsList.size > 1) {
                    val pid = segmentsList[1]
                    showTaskFragmentById(pid)
                }
            }
        }
    }


    /**
     * returns provided Fragment if user is logged in and verified, otherwise opens
     * the login or email verification screen
     *
     * @param fragment Fragment to open
     * @return - the provided Fragment, or null if it should not be opened
     */
    private fun openFragmentIfLoggedIn(fragment: Fragment): Fragment? {
        // With a token present, stored user data is assumed to exist; a token with no user data
        // throws here.
        if (authSession!!.getToken() != null) {
            val user = getUserData()!!
            val verified = user.emailVerified
            // Only an emailVerified of exactly 0 routes to email verification. A null value still
            // opens the requested fragment. Callers must treat a null result as "already handled",
            // because a screen has already been shown.
            if (verified == null || verified != 0) {
                return fragment
            }
            replaceFragmentOptionalBack(EmailVerificationFragment(), false)
        } else {
            openLoginScreen()
        }
        return null
    }

    /**
     * Calls the logout API
     */
    private fun requestLogout() {
        // apiService must already be set, since it is asserted non-null.
        val apiCall = apiService!!.logout()
        // The result of this call is handled in onResponse through its "api/user/logout" URL.
        authSession?.execute(apiCall, this)
    }

    /**
     * Initializes UI
     */
    private fun init() {
        // The translucent status flag is cleared and system-bar drawing enabled so that the
        // statusBarColor set next takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        binding!!.headerLayout.requestLayout()
        // The activity itself is the header's click listener.
        binding!!.headerLayout.setOnClickListener(this)
        // Built with no toolbar. Each time the drawer opens, the header is refreshed from the
        // stored user data; closing does nothing extra.
        drawerToggle = object : ActionBarDrawerToggle(
            this,
            binding!!.drawerLayout,
            null,
            R.string.app_name,
            R.string.app_name
        ) {
            @SuppressLint("NewApi", "ObsoleteSdkInt")
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
            }

            @SuppressLint("RestrictedApi")
            override fun onDrawerOpened(drawerView: View) {
                updateUserHeader()
            }

            @SuppressLint("RestrictedApi")
            override fun onDrawerClosed(drawerView: View) {
            }
        }
        binding!!.drawerLayout.addDrawerListener(drawerToggle!!)
        // The header is filled at start only for a logged-in user; otherwise the layout's default
        // views remain.
        if (authSession!!.getToken() != null) {
            updateUserHeader()
        }
        // Opens the profile from the drawer header image
        binding!!.profileImage.setOnClickListener {
            if (authSession!!.getToken() != null) {
                replaceFragmentOptionalBack(ProfileFragment(), false)
                binding!!.drawerLayout.closeDrawers()
            } else {
                openLoginScreen()
            }
        }
    }

    /**
     * opens FAQ Website in browser
     */
    private fun openFaq() {
        // The selector restricts the choice to apps in the browser category, so another app that
        // accepts this URL does not take the link. The browser found is asked to view the FAQ.
        val defaultBrowser = Intent(Intent.ACTION_VIEW, Uri.parse("https://taskapp.example/faq"))
        defaultBrowser.selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
        try {
            startActivity(defaultBrowser)
        } catch (e: ActivityNotFoundException) {
            showSuccessDialog(getString(R.string.unable_to_process_your_request), false) { dismissToastDialog() }
        }
    }

    /**
     * Calls API to view notification and mark as read
     *
     * @param notificationId notification id
     */
    private fun markNotificationRead(notificationId: Int) {
        // An id of 0 means there is no notification, so no request is sent.
        if (notificationId != 0) {
            val apiCall = apiService!!.viewNotification(notificationId)
            authSession?.execute(apiCall, this)
        }
    }

    /**
     * Calls API to toggle Notification Settings
     */
    private fun toggleNotificationSetting() {
        // The request carries no new value. Its answer reaches onResponse under
        // "api/user/notification-setting".
        val apiCall = apiService!!.toggleNotificationSetting()
        authSession?.execute(apiCall, this)
    }

    /**
     * Sets Toolbar
     */
    private fun setupToolbar() {
        // The built-in title is hidden because the layout's titleText shows titles through
        // setToolbarTitle. Home-as-up makes the home button appear, and onOptionsItemSelected
        // handles it.
        setSupportActionBar(binding!!.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = ""
        }
    }

    /**
     * Dialog for app update with direct link to play Store
     *
     * @param version - latest available version
     */
    @SuppressLint("SetTextI18n")
    private fun showUpdateDialog(version: String) {
        // A dialog left from an earlier resume is closed before the new one takes its place.
        dismissUpdateDialog()
        updateDialog = Dialog(this)
        updateDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        updateDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflated with no parent, then set as the dialog's whole content.
        updateBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_play_update,
            null,
            false
        )
        updateDialog!!.setContentView(updateBinding!!.root)
        // Attributes are copied from the dialog window and then widened to full width with wrapped
        // height, anchored at the start edge.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(updateDialog!!.window!!.attributes)
        layoutParams.copyFrom(updateDialog!!.window!!.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.START
        updateDialog!!.window!!.attributes = layoutParams
        updateDialog!!.window!!.attributes = layoutParams
        // Shown before the text and click handlers are set; bound views still update while the
        // dialog is visible.
        showDialogIfHidden()
        updateBinding!!.valueText.text = "Updated version : v$version\n" + resources
            .getString(R.string.misavio_recommends_that_you_update_to_the_latest_version)
        updateBinding!!.extraText.setOnClickListener { v: View? ->
            try {
                val googleApiAvailability =
                    GoogleApiAvailability.getInstance()
                val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
                if (resultCode != ConnectionResult.SUCCESS) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                        )
                    )
                }
            } catch (e: ActivityNotFoundException) {
                logCrash(e)
            }
        }
        // The label acts as the dismiss button.
        updateBinding!!.labelText.setOnClickListener { v: View? -> dismissUpdateDialog() }
    }

    /**
     * Shows dialog if dialog was dismissed previously
     */
    private fun showDialogIfHidden() {
        // Shows only a dialog that exists and is hidden. Any exception from show is logged and not
        // rethrown.
        if (updateDialog != null) {
            if (!updateDialog!!.isShowing) {
                try {
                    updateDialog!!.show()
                } catch (e: Exception) {
                    logCrash(e)
                }
            }
        }
    }

    /**
     * Dismisses the update dialog
     */
    private fun dismissUpdateDialog() {
        // Dismisses only a dialog that is showing; exceptions are logged.
        if (updateDialog != null) {
            if (updateDialog!!.isShowing) {
                try {
                    updateDialog!!.dismiss()
                } catch (e: Exception) {
                    logCrash(e)
                }
            }
        }
    }

    /**
     * Logout user
     *
     * @param loggingOut whether to open the login screen after logout
     */
    fun logout(loggingOut: Boolean) {
        // Local sign-out (token, user data, header) happens only when the server answers OK in
        // onResponse. The stored points are zeroed at once, whatever the outcome. A drawer or
        // logout-text logout passes false, so main screen reopens afterwards.
        this.loggingOut = loggingOut

        if (binding!!.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding!!.drawerLayout.closeDrawers()
        }
        prefs!!.putInt("user_points", 0)
        requestLogout()
        cancelNotification(8797)
    }

    /**
     * super.onResponse always runs first; this override then handles only the logout and
     * notification-setting URLs, and any other URL, such as the notification-read call, gets
     * nothing more here.
     */
    override fun onResponse(
        responseCode: Int,
        responseMessage: String,
        responseUrl: String,
        responseBody: String?
    ) {
        super.onResponse(responseCode, responseMessage, responseUrl, responseBody)
        try {
            // The response body is parsed before the URL is checked. Text that is not valid JSON
            // ends in the JSONException handler for both endpoints.
            val json = JSONObject(responseBody!!)
            if (responseUrl.contains("api/user/logout")) {
                // Only HTTP_OK counts as success. Any other status shows the error carried in the
                // body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The token and user are cleared before updateUserHeader runs. That method
                    // returns early without user data, so the header keeps the old name and image
                    // until the next screen opens.
                    authSession!!.setAccessToken(null)
                    prefs!!.putBoolean("isSocial", false)
                    setUserData(null)
                    updateUserHeader()
                    showSuccessDialog(
                        getString(R.string.logout_succesfully)
                    ) {
                        dismissToastDialog()
                        // The flag set in logout chooses the screen opened after the dialog is
                        // dismissed.
                        if (loggingOut) {
                            openLoginScreen()
                        } else {
                            openMainScreen()
                        }
                    }
                } else {
                    showErrorFromJson(json)
                }
            } else if (responseUrl.contains("api/user/notification-setting")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    if (userData != null) {
                        // getInt throws JSONException when "details" is missing or not a number,
                        // and the handler below logs it; the stored user changes only when a
                        // cached copy exists.
                        userData!!.pushEnabled = (json.getInt("details"))

                        setUserData(userData)
                    }
                    showApiMessage(json)
                } else {
                    showErrorFromJson(json)
                }
            }
        } catch (e: JSONException) {
            logCrash(e)
        }
    }

    /**
     * Updates User Header
     */
    fun updateUserHeader() {

        // The header is filled only when user data exists. The image URL drops trailing slashes
        // from the base URL and appends profileFile, so a profileFile starting with "/" gives a
        // single slash. A null or empty profileFile shows the default image. The points line shows
        // contactNo, or blank when it is null. Any exception is logged.
        try {
            if (getUserData() != null) {
                val user = getUserData()
                binding!!.subtitleText.text = if (user!!.fullName == null) "" else user.fullName
                if (user.profileFile != null) {
                    if (user.profileFile!!.length > 0) {
                        Glide.with(this).load(getString(R.string.api_base_url).trimEnd('/') + user.profileFile)
                            .placeholder(R.mipmap.ic_deafult_img).into(binding!!.profileImage)
                    } else {
                        binding!!.profileImage.setImageResource(R.mipmap.ic_deafult_img)
                    }
                } else {
                    binding!!.profileImage.setImageResource(R.mipmap.ic_deafult_img)
                }
                binding!!.pointsText.text = if (user.contactNo == null) "" else user.contactNo
            }
        } catch (e: Exception) {
            logCrash(e)
        }
    }

    /**
     * Checks run in a fixed order: an open drawer closes first, NewTasksFragment handles its own
     * back press, Support and Profile always go home, and anything else pops the back stack or,
     * with an empty stack, goes home. This method never calls super.onBackPressed.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        hideKeyboard()

        if (binding!!.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding!!.drawerLayout.closeDrawer(Gravity.START)

        } else if (fragment is NewTasksFragment) {
            handleBackPress()
        } else if (fragment is SupportFragment ||
            fragment is ProfileFragment
        ) {
            openHomeFragment()
        } else {
            if (supportFragmentManager.backStackEntryCount > 0)
                supportFragmentManager.popBackStackImmediate()
            else
                openHomeFragment()
        }
    }

    /**
     * The binding must be set before setupToolbar, init and setupDrawerItems, since all three use
     * it. The first fragment is the task from the intent or the home screen. The deep link and
     * then the notification may each replace it, so the last handler to act decides what is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setupToolbar()
        setToolbarTitle("")
        init()
        setupDrawerItems()
        if (intent != null) {
            taskData = intent.getParcelableExtra("taskData")
        }
        if (taskData != null) {
            showTaskFragment()
        } else {
            openHomeFragment()
        }
        handleUriIntent()
        handleNotificationIntent()

        userData = getUserData()
        // The switch is checked only when pushEnabled is exactly 1; any other value leaves it
        // unchecked.
        if (userData != null) {
            binding!!.nightModeSwitch.isChecked =
                userData != null && (userData!!.pushEnabled == 1)
        }

        // The listener is attached only after the switch state is set from the profile, so that
        // initial sync does not fire a settings call. Every later toggle sends the same request
        // whatever the new value. The server's "details" value then updates pushEnabled in
        // onResponse.
        binding!!.nightModeSwitch.setOnCheckedChangeListener {
            compoundButton: CompoundButton?, b: Boolean ->
            toggleNotificationSetting()
        }

        // The gradient runs from (2, 0) to (0, textSize), so it spans about one line of text.
        // CLAMP repeats the end colours beyond that span. For example, a text size of 42 px blends
        // across the first 42 px.
        val textSize = binding!!.subtitleText.textSize

        val textShader: Shader = LinearGradient(
            2F, 0F, 0F, textSize, resources.getColor(
                R.color.grad_dull_blue
            ),
            resources.getColor(
                R.color.grad_dark_blue
            ), Shader.TileMode.CLAMP
        )
        binding!!.subtitleText.paint.shader = textShader

        val logoutTextSize = binding!!.logoutText.textSize
        val logoutTextShader: Shader = LinearGradient(
            2F, 0F, 0F, logoutTextSize, resources.getColor(
                R.color.grad_dull_blue
            ),
            resources.getColor(
                R.color.grad_dark_blue
            ), Shader.TileMode.CLAMP
        )
        binding!!.logoutText.paint.shader = logoutTextShader
        // The same text view acts as logout or login depending on whether a token exists.
        if (authSession!!.getToken() != null) {
            binding!!.logoutText.text = getString(R.string.logout)
        } else {
            binding!!.logoutText.text = getString(R.string.log_in)
        }

        // A logged-in click logs out and then reopens the main screen. Without a token it opens
        // login with loggingOut set.
        binding!!.logoutText.setOnClickListener { v: View? ->
            if (authSession!!.getToken() != null) {
                logout(false)
            } else {
                loggingOut = true
                openLoginScreen()
            }
        }
    }

    /**
     * Fragments in this list are top-level screens: the drawer is unlocked and the burger icon
     * shown. Every other fragment locks the drawer closed and shows a back arrow. The points menu
     * is inflated only for RewardsFragment. The notification switch shows only on the notification
     * list, and the toolbar hides on rewards home and profile. Returning true keeps the menu
     * displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is NewTasksFragment ||
            fragment is RewardsHomeFragment ||
            fragment is NotificationSettingsFragment ||
            fragment is AboutFragment ||
            fragment is ProfileFragment ||
            fragment is SupportFragment ||
            fragment is AffiliateFragment ||
            fragment is NotificationListFragment ||
            fragment is TaskHomeFragment
        ) {
            binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            drawerToggle!!.isDrawerIndicatorEnabled = true
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_burger3)

        } else {
            binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayShowHomeEnabled(true)
            }
            drawerToggle!!.isDrawerIndicatorEnabled = false
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_back_black)
        }


        if (fragment is RewardsFragment) {
            menuInflater.inflate(R.menu.points_menu, menu)
        }
        if (fragment is NotificationListFragment) {
            binding!!.nightModeSwitch.visibility = View.VISIBLE
        } else {
            binding!!.nightModeSwitch.visibility = View.GONE
        }
        if (fragment is RewardsHomeFragment ||
            fragment is ProfileFragment
        ) {
            binding!!.toolbar.visibility = View.GONE
        } else {
            binding!!.toolbar.visibility = View.VISIBLE
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the drawer indicator is on, the toggle handles the home button and opens the
        // drawer. Otherwise home hides the keyboard and acts like Back.
        return if (drawerToggle!!.onOptionsItemSelected(item)) {
            true
        } else when (item.itemId) {
            android.R.id.home -> {
                this.window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                )
                hideKeyboard()
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the drawer's state is restored, so the toggle icon matches whether the drawer
        // is open.
        drawerToggle!!.syncState()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The point item exists only when points_menu was inflated. Its action view must be a
        // LinearLayout holding pointCountTV. The shown count comes from "user_points", which
        // logout sets to 0.
        val item = menu.findItem(R.id.point)
        if (item != null) {
            val layout = item.actionView
            val simpleLinearLayout = layout as LinearLayout
            val pointCountTV = simpleLinearLayout.findViewById<AppCompatTextView>(R.id.pointCountTV)
            pointCountTV.text = prefs!!.getInt("user_points").toString()
            return super.onPrepareOptionsMenu(menu)
        } else {
            return super.onPrepareOptionsMenu(menu)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume runs a new version check; showUpdateDialog dismisses any earlier dialog
        // first.
        checkForUpdates()
    }

    /**
     * change Toolbar Title
     *
     * @param title Title - task title
     */
    fun setToolbarTitle(title: String?) {
        // The null check lets this be called before onCreate has bound the layout; such a call is
        // ignored.
        if (binding != null) {
            binding!!.titleText.text = title
        }
    }

}
