/*
 * Shows one task's details and lets the user take the task or share it. The task comes either as a
 * parcelled Task in the arguments or as an id string that is fetched from the server. Control runs
 * from onViewCreated through initViews to loadArguments, which binds the task to the views. Every
 * request is executed with this fragment as its callback, so its reply comes back to onResponse,
 * which picks a branch by a substring of the response URL. The fields taskId, status and taskData
 * are set from the arguments or by updateTask, and they are read by the read, assign and share
 * actions.
 */
package com.misavio.task.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.google.gson.Gson

import com.misavio.R
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.TaskDetailBaseBinding
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.model.profile.UserProfile
import com.misavio.tasks.Task
import com.misavio.swipe.Snackbar
import com.misavio.swipe.SnackbarHelper
import com.misavio.swipe.SnackbarLayout
import com.misavio.utils.GsonHelper

import lib.network.request.core.ParamsBuilder

import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class TaskDetailFragment : BaseFragment() {

    /**
     * Zero means no task is known yet; initViews and shareTask check for it before using the id.
     */
    private var taskId: Int = 0
    private var taskData: Task? = null
    private var binding: TaskDetailBaseBinding? = null
    /**
     * Starts at -1, so the action button stays hidden until a task's stateId is known, because
     * only state 1 shows it.
     */
    private var status: Int = -1

    /**
     * The reply arrives in the assign-task branch of onResponse, which hides the button and opens
     * the assigned task.
     */
    private fun continueTask() {
        val call = apiService!!.assignTask(taskId)
        baseActivity?.authSession?.execute(call, this)
    }

    /**
     * Skips all work once taskData is set. A binding that is kept across view recreation then
     * still holds the task's text.
     */
    private fun loadArguments() {
        if (taskData == null) {
            val args = arguments
            if (args != null) {
                if (args.containsKey("taskData")) {
                    taskData = args.getParcelable("taskData")
                    taskId = taskData?.id!!
                    status = taskData?.stateId!!
                } else if (args.containsKey("id")) {
                    // On this path status stays -1 and taskData stays null, so the two calls below
                    // hide the button and bind nothing; the project/index reply fills both in
                    // later through updateTask.
                    val id = args.getString("id")
                    requestTaskById(id!!)
                }
                // Runs even when the arguments have neither key, so the button is hidden in that
                // case.
                setActionButtonVisible(status)
                bindTaskData()
            }
        }
    }

    private fun requestTaskById(id: String) {
        // The reply is handled by the project/index branch of onResponse.
        val call = apiService!!.getProjects(id.toInt(), 0)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun openLoginScreen() {
        val intent = Intent(activity, LoginSignUpActivity::class.java)
        // On the id path the extra is null until the fetched task has arrived.
        intent.putExtra("taskData", taskData)
        startActivity(intent)
    }

    private fun setActionButtonVisible(state: Int) {
        // Starts a delayed transition so the visibility change is animated inside the scroll view.
        TransitionManager.beginDelayedTransition(binding!!.scrollView, AutoTransition())
        binding!!.iDoButton.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    /**
     * Only runs for a session with a token. It sends the device token to the user check. The
     * user/check branch of onResponse stores the returned profile, so the email-verified flag that
     * onClick reads gets refreshed.
     */
    private fun requestAuthorized() {
        if (session!!.getToken() != null) {
            val builder = ParamsBuilder()
            if (session!!.getToken() != null) {
                val token = baseActivity!!.fetchDeviceToken()!!
                builder.put("AuthSession[device_token]", token)
                if (baseActivity!!.isNetworkAvailable()) {
                    val call = apiService!!.checkUser(builder.build())
                    session?.execute(call, this)
                } else {
                    // The snackbar stays until it is dismissed, and its RETRY action runs this
                    // method again.
                    val snackbar = Snackbar.make(baseActivity)
                            .setLayoutType(SnackbarLayout.SINGLE_LINE)
                            .setMessage("No internet connection try again")
                            .setDuration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                            .setActionText("RETRY")
                            .setActionListener { onRetryClicked(this, it) }
                    SnackbarHelper.show(snackbar).show()
                }
            }
        }
    }

    /**
     * Retries the check first and then dismisses whichever snackbar SnackbarHelper reports as
     * current.
     */
    private fun onRetryClicked(fragment: TaskDetailFragment, snackbar: Snackbar) {
        fragment.requestAuthorized()
        SnackbarHelper.current()?.dismiss()
    }

    private fun initViews() {
        binding!!.iDoButton.setOnClickListener(this)
        if (baseActivity!!.userData != null) {
            val userData = baseActivity!!.userData
            // Refresh the user profile while the email is still unverified
            if (userData?.emailVerified == 0) {
                requestAuthorized()
            }
        }
        // A parcelled task sets taskId here, so this must run before markProjectRead, which sends it; a
        // task fetched by id has no taskId yet and is marked read in updateTask once it loads.
        loadArguments()
        // A task fetched by id still has taskId 0 at this point, so only the parcelled path
        // reaches markProjectRead here.
        if (taskId != 0 && baseActivity!!.authSession?.getToken() != null) {
            markProjectRead()
        }
    }

    private fun markProjectRead() {
        val call = apiService!!.markProjectRead(taskId)
        baseActivity?.authSession?.execute(call, this)
    }

    /**
     * Does nothing while taskData is null. The description is parsed as HTML, and
     * LinkMovementMethod makes its links clickable.
     */
    private fun bindTaskData() {
        val task = taskData
        if (task != null) {
            binding!!.titleTaskText.text = (task.title)
            binding!!.descTaskText.text = (Html.fromHtml(task.description))
            binding!!.descTaskText.movementMethod = (LinkMovementMethod.getInstance())
            binding!!.dateText.text = (baseActivity!!.formatDate(task.endDate, "yyyy-MM-dd hh:mm:ss", " dd MMM, yyyy"))
            binding!!.timeText.text = (baseActivity!!.formatTaskTime(task.taskTimeText))
            binding!!.pointsText.text = (task.reward.toString())
        }
    }

    /**
     * Called with the fetched task. It replaces all three state fields, refreshes the button and
     * text, and marks the task read when the user is logged in. The id and stateId must be
     * non-null, or the !! throws.
     */
    private fun updateTask(task: Task?) {
        if (task != null) {
            this.taskId = task.id!!
            this.status = task.stateId!!
            this.taskData = task
            setActionButtonVisible(status)
            bindTaskData()
            if (baseActivity!!.authSession?.getToken() != null) markProjectRead()
        }
    }

    private fun shareTask() {
        try {
            // The shared text is a string resource with the numeric taskId appended. With no task
            // id the user gets an error dialog instead.
            if (taskId != 0) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, baseActivity!!.getString(R.string.earn_reward_by_simple_task))
                sendIntent.putExtra(Intent.EXTRA_TEXT, baseActivity!!.getString(R.string.hey_want_to_earn_points) + taskId)
                baseActivity!!.startActivity(Intent.createChooser(sendIntent, baseActivity!!.getString(R.string.share_via)))
            } else {
                showDialog(baseActivity!!.getString(R.string.something_went_wrong))
            }
        } catch (e: ActivityNotFoundException) {
            // A missing share target is only logged, so the tap has no visible effect.
            baseActivity!!.logCrash(e)
        }
    }

    /**
     * Shows the details layout and the error text one at a time, never both.
     */
    private fun setContentVisible(visible: Boolean) {
        TransitionManager.beginDelayedTransition(binding!!.scrollView, AutoTransition())
        binding!!.detailsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.errorText.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * The body is parsed as JSON before branching. Any JSONException, including a missing key such
     * as detail or error_post, is logged and the rest of the branch is skipped.
     */
    override fun onResponse(callCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(callCode, responseMessage, responseUrl, response)
        try {
            val obj = JSONObject(response!!)
            if (responseUrl.contains("api/task/assign-task")) {
                if (callCode == HttpURLConnection.HTTP_OK) {
                    binding!!.iDoButton.visibility = (View.GONE)
                    // The assigned task is read from the detail object and passed on as taskData.
                    // loadArguments takes that key, so the opened screen binds it directly.
                    val assignedTask = GsonHelper.getInstance()
                            .fromJson(obj.getJSONObject("detail").toString(), Task::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("taskData", assignedTask)
                    openDetail(bundle)
                } else {
                    val activity = baseActivity!!
                    // A failed assign expects its message under error_post. The dialog's callback
                    // closes it.
                    val errorMessage = obj.getString("error_post")
                    activity.showSuccessDialog(errorMessage, false) {
                        baseActivity!!.dismissToastDialog()
                    }
                }
            } else if (responseUrl.contains("api/project/index")) {
                if (callCode == HttpURLConnection.HTTP_OK) {
                    val jsonObject = obj.getJSONObject("detail")
                    updateTask(GsonHelper.getInstance().fromJson(jsonObject.toString(), Task::class.java))
                    setContentVisible(true)
                } else {
                    // When the fetch fails, the error text replaces the details.
                    showError(obj)
                    setContentVisible(false)
                }
            } else if (responseUrl.contains("api/user/check")) {
                if (callCode == HttpURLConnection.HTTP_OK) {
                    // A successful check carries either a profile under detail or a plain message.
                    // The profile replaces the activity's user data.
                    if (obj.has("detail")) {
                        val profile = Gson()
                                .fromJson(obj.getJSONObject("detail").toString(), UserProfile::class.java)
                        baseActivity!!.setUserData(profile)
                    } else if (obj.has("message")) {
                        showSnackbar(obj.getString("message"))
                    }
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // The button is only reached when status is 1. A logged-in user moves on to assignment
            // unless emailVerified is exactly 0.
            R.id.iDoBT -> {
                if (session!!.getToken() != null) {
                    val verified = (baseActivity!!.userData!!.emailVerified)
                    // A null flag counts as verified, so only an explicit 0 sends the user to
                    // EmailVerificationFragment.
                    if (verified == null || verified != 0) {
                        continueTask()
                    } else {
                        baseActivity!!.replaceFragmentOptionalBack(EmailVerificationFragment(), false)
                    }
                } else {
                    openLoginScreen()
                }
            }
            R.id.shareBT -> {
                // Opens the device contacts list.
                val intent = Intent(
                        Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI
                )
                baseActivity!!.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The title defaults to an empty string. onCreateView runs later and sets the details
            // title, which replaces this one.
            val title = arguments?.getString("title", "")
            (baseActivity as MainActivity).setToolbarTitle(title)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.details))
        // Inflated only once per fragment instance, so returning from the back stack reuses the
        // same views and bound data.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_king_tasker_new, container, false)
        }
        return binding!!.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sharing requires a token; without one the login screen opens and gets the current task.
        return when (item.itemId) {
            R.id.share -> {
                if (session!!.getToken() != null) {
                    shareTask()
                } else {
                    openLoginScreen()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked and the share item never appears.
        setHasOptionsMenu(true)
        initViews()
    }
}
