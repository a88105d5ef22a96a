/*
 * Shows one task's details and lets the user mark it done, cancel it, renew it or share it. The
 * task arrives either as a parcelable in the arguments or is fetched by id, with the reply
 * delivered to onResponse. onResponse picks a branch by the reply URL, then updates taskId,
 * taskState and taskData and toggles layout visibility. taskId doubles as a "no task" marker when
 * 0, and taskState decides which panel and status text are visible. Replies write to binding, so
 * they rely on onCreateView having inflated it first.
 */
package com.misavio.task.detail

import android.annotation.SuppressLint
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
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.misavio.R
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.tasks.Task
import com.misavio.databinding.TaskDetailsBaseBinding
import com.misavio.utils.GsonHelper
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class TaskViewFragment : BaseFragment() {
    private lateinit var binding: TaskDetailsBaseBinding

    /**
     * taskState starts at -1; updateState(-1) hides the done layout, while bindTaskInfo treats any
     * value below 1 as an open task and shows it again. taskId 0 blocks the done, cancel and renew
     * actions.
     */
    private var taskTitle = ""
    private var taskData: Task? = null
    private var taskState = -1
    private var taskId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            if (bundle.containsKey("taskData"))
            {
                taskData = bundle.getParcelable("taskData")

                if (null != taskData) {
                    // A parcelled task with a null id, stateId or title throws here, because each
                    // is force-unwrapped.
                    taskId = taskData!!.id!!
                    taskState = taskData!!.stateId!!

                    taskTitle = taskData!!.title!!
                }
            } else if (bundle.containsKey("id"))
            {
                // This local shadows the taskId field, so the field stays 0 until onTaskLoaded
                // sets it from the server reply.
                val taskId = bundle.getString("id")
                if (!taskId.isNullOrEmpty())
                {
                    loadTaskById(taskId)
                }
            }
        }
    }

    private fun loadTaskById(taskId: String) {
        // toInt throws NumberFormatException for a non-numeric id. The reply comes back through
        // onResponse with this fragment as the callback.
        val call = apiService!!.getTask(taskId.toInt())

        // If baseActivity or its session is null, no request is sent and nothing is reported.
        baseActivity?.getAuthSession()?.execute(call, this)
    }

    private fun renewTask() {
        if (taskId != 0) {
            val call = apiService!!.renewTask(taskId)

            baseActivity?.getAuthSession()?.execute(call, this)
        } else {
            showDialog(getString(R.string.no_task_found))
        }
    }

    private fun cancelTask() {
        if (taskId != 0) {
            // 5 is the same state that bindTaskInfo shows as the canceled message; the server's
            // answer is handled in onResponse.
            val call = apiService!!.getTaskState(taskId, 5)

            baseActivity?.getAuthSession()?.execute(call, this)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.share_menu, menu)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainAct = baseActivity as MainActivity
        mainAct.setToolbarTitle(getString(R.string.details))

        // The binding is kept across view recreation, so returning from the back stack reuses the
        // same views and their current state instead of inflating fresh ones.
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_view, container, false)
        }

        return binding.root
    }


    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.doneBT -> {
                if (taskId != 0) openDoneFragment(taskId)
            }
            R.id.cancelBT -> {
                cancelTask()
            }
            R.id.reNewBT -> {
                renewTask()
            }
            R.id.shareBT -> {
                val authSession = baseActivity!!.getAuthSession()

                // If getToken() returns null, login/sign-up opens instead and receives taskData.
                if (authSession!!.getToken() != null)
                {
                    val intent = Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI)

                    baseActivity!!.startActivity(intent)
                } else
                {
                    openLoginSignUp()
                }
            }
        }
    }

    private fun openDoneFragment(id: Int) {
        val fragment: Fragment = WorkDoneFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        bundle.putString("title", taskTitle)
        fragment.arguments = bundle
        // addToBackStack lets Back return to this fragment, which then rebuilds its view from the
        // retained binding.
        baseActivity!!.supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    private fun openLoginSignUp() {
        val intent = Intent(activity, LoginSignUpActivity::class.java)
        // taskData is still null here when the task was requested by id and the reply has not
        // arrived yet.
        intent.putExtra("taskData", taskData)
        startActivity(intent)
    }

    private fun updateState(state: Int) {
        TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())
        // Only state 0 shows the done layout; every other value, including the initial -1, hides
        // it.
        binding.doneLayout.visibility = if (state == 0) View.VISIBLE else View.GONE
    }

    override fun onResponse(
        code: Int,
        responseMessage: String,
        responseUrl: String,
        response: String?
    ) {
        super.onResponse(code, responseMessage, responseUrl, response)

        try {
            val jsonObject = JSONObject(response!!)

            // Branches are chosen by substring of the reply URL, checked in order; a URL matching
            // none of them is ignored.
            if (responseUrl.contains("api/task/assign-task")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    val detail = jsonObject.getJSONObject("detail")
                    taskId = detail.getInt("id")
                    binding.doneLayout.visibility = View.VISIBLE
                } else {
                    showSnackbar(jsonObject.getString("error_post"))
                }
            } else if (responseUrl.contains("api/task/state")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    val detail = jsonObject.getJSONObject("detail")
                    // optInt yields 0 when state_id is absent. Trace: cancelTask sends 5, the
                    // server returns 5, updateState hides the done layout, and the else branch
                    // shows the canceled message and opens home. A missing state_id gives 0, which
                    // shows the done layout yet still lands in that else branch.
                    taskState = detail.optInt("state_id")
                    updateState(taskState)

                    // update message according to task state
                    if (taskState == 3) {
                        baseActivity!!.showSnackbar(getString(R.string.under_review))
                    } else if (taskState == 6) {
                        showSnackbar(getString(R.string.task_expire))
                    } else {
                        showSnackbar(getString(R.string.task_canceled))
                        baseActivity!!.openHomeFragment()
                    }
                } else {
                    showError(jsonObject)
                }
            } else if (responseUrl.contains("api/task/index")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    val detail = jsonObject.getJSONObject("detail")
                    val task = GsonHelper.getInstance().fromJson(
                        detail.toString(),
                        Task::class.java
                    )
                    // The task is stored and bound before the details layout is revealed, so the
                    // content is already filled when it becomes visible.
                    onTaskLoaded(task)

                    setContentVisible(true)
                } else {
                    showError(jsonObject)
                    setContentVisible(false)
                }
            } else if (responseUrl.contains("api/task/task-renew")) {
                if (code == HttpURLConnection.HTTP_OK) {
                    showResponse(jsonObject)
                    // A successful renew leaves this screen rather than refreshing it.
                    baseActivity!!.onBackPressed()
                } else {
                    showError(jsonObject)
                }
            }
        } catch (jsonException: JSONException) {
            // Malformed JSON is only logged; the user sees no message.
            baseActivity!!.logCrash(jsonException)
        }
    }

    private fun setupListeners() {
        // updateState runs first, and bindTaskInfo may then override doneLayout visibility. When
        // taskData is null, bindTaskInfo returns early and only updateState's result applies.
        updateState(taskState)
        bindTaskInfo()

        binding.apply {
            doneButton.setOnClickListener(this@TaskViewFragment)
            cancelButton.setOnClickListener(this@TaskViewFragment)
            reNewButton.setOnClickListener(this@TaskViewFragment)
        }
    }

    private fun bindTaskInfo() {
        val task = taskData ?: return

        binding.apply {
            titleText.text = task.title
            descTaskText.text = Html.fromHtml(task.description)
            descTaskText.movementMethod = LinkMovementMethod.getInstance()

            // Cases are tried top to bottom. For example, state -1 or 0 shows the done layout, 5
            // adds the renew button, and an unlisted value such as 2 falls through to the expired
            // message.
            when {
                taskState < 1 -> {
                    doneLayout.visibility = View.VISIBLE
                    endingTimeText.visibility = View.GONE
                    stateText.visibility = View.GONE
                    stateNewText.visibility = View.GONE
                }

                taskState == 3 -> showStatusMessage(getString(R.string.task_is_in_review))
                taskState == 6 -> showStatusMessage(getString(R.string.task_expired_now))
                taskState == 5 -> {
                    showStatusMessage(getString(R.string.task_is_canceled))
                    reNewButton.visibility = View.VISIBLE
                }
                taskState == 4 -> showStatusMessage(getString(R.string.task_is_complete))
                else -> showStatusMessage(getString(R.string.task_expired_now))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.share) {
            shareTask()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun shareTask() {
        try {
            // A projectId of 0, or no task loaded yet, means there is nothing to share, so an error
            // dialog is shown instead.
            if ((taskData?.projectId ?: 0) != 0) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"

                val context = baseActivity!!

                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.earn_reward_by_simple_task)
                )

                val message = context.getString(R.string.hey_want_to_earn_points)

                // The project id is appended directly after the localized text with no separator,
                // so any spacing must come from the string resource.
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    message + taskData!!.projectId
                )

                val shareIntent = Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.share_via)
                )

                context.startActivity(shareIntent)
            } else {
                showDialog(baseActivity!!.getString(R.string.something_went_wrong))
            }
        } catch (e: ActivityNotFoundException) {
            // Thrown when no app can handle the chooser; it is logged and nothing is shown to the
            // user.
            baseActivity!!.logCrash(e)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showStatusMessage(message: String) {
        // beginDelayedTransition animates the visibility changes made in the same frame right
        // after it.
        TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())

        binding.apply {
            stateNewText.visibility = View.VISIBLE
            stateText.visibility = View.VISIBLE
            doneLayout.visibility = View.GONE
            // Both lines show taskData.state. The force-unwrap holds because every caller reaches
            // this through bindTaskInfo, which has already returned when taskData is null.
            stateText.text = getString(R.string.this_task_is) + " " + taskData!!.state
            stateNewText.text = getString(R.string.this_task_is) + " " + taskData!!.state
        }
    }

    private fun onTaskLoaded(task: Task?) {
        if (task != null) {
            taskId = task.id!!
            taskState = task.stateId!!
            // updateState touches the binding even when the fragment is detached; only
            // bindTaskInfo is guarded by the activity and isAdded check.
            updateState(taskState)
            taskData = task
            taskTitle = task.title
            if (activity != null && isAdded) {
                bindTaskInfo()
            }
        }
    }

    private fun setContentVisible(visible: Boolean) {
        TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())
        // detailsLayout and errorText are always set to opposite visibility, so exactly one of
        // them shows.
        binding.detailsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.errorText.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
