/*
 * Shows a paged list of tasks from the project index endpoint, keeping only tasks with a positive
 * reward, with pull-to-refresh, load-more, a sort toggle and a notification badge in the options
 * menu. The project list, user check and notification count requests all go through a session with
 * this fragment as the callback, and onResponse tells them apart by the response URL. The paging
 * state (tasks, currentPage, isLoadingOrDone, adapter) is cleared by resetPaging, advanced in
 * onResponse and checked by loadTasks. The badge is filled whether the menu or the count arrives
 * first.
 */
package com.misavio.ui.newtasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.ExpiringTaskAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.FragmentTasksBinding
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.notification.NotificationListFragment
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

/**
 * Adapter clicks and load-more requests arrive through the ItemListener callbacks below.
 */
class NewTasksFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {
    /**
     * Assigned only in onCreateOptionsMenu, so code that touches it checks isInitialized first.
     */
    private lateinit var badgeView: TextView
    /**
     * Null means the next successful page builds a new adapter and binds it to the list.
     */
    private var adapter: ExpiringTaskAdapter? = null
    private val tasks: ArrayList<Task> = ArrayList()
    private var currentPage: Int = 1
    /**
     * Set while a page request is in flight or once every page has been loaded, and loadTasks does
     * nothing while it is set; error paths clear it so the user can retry.
     */
    private var isLoadingOrDone: Boolean = false
    /**
     * Holds the flag from the latest loadTasks or loadNotificationCount call, whichever ran last,
     * and showLoading reads it.
     */
    private var isRefresh: Boolean = false
    /**
     * True means the next sort tap switches the list to reversed order.
     */
    private var reverseLayout: Boolean = true
    private lateinit var binding: FragmentTasksBinding
    private var notificationCount = 0

    private fun openNotification() {
        baseActivity!!
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, NotificationListFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * On success the list is shown and the message text hidden, otherwise the other way round.
     */
    private fun displayMessage(isSuccess: Boolean, message: String) {
        binding.noTaskText.text = message
        binding.homeList.visibility = if (isSuccess) View.VISIBLE else View.GONE
        binding.noTaskText.visibility = if (isSuccess) View.GONE else View.VISIBLE
    }

    /**
     * Sends the device token to the user check endpoint, but only when a session token exists.
     * When offline, it shows an indefinite snackbar whose retry action runs this method again.
     */
    private fun getLoginStatus() {
        if (session!!.token == null) return
        val params = ParamsBuilder()
        session!!.token?.let {
            params.put("AuthSession[device_token]", baseActivity!!.fetchDeviceToken()!!)
            if (baseActivity!!.isNetworkAvailable()) {
                val call = apiService!!.checkUser(params.build())
                session?.execute(call, this)
            } else {
                val snackbar: Snackbar =
                    Snackbar.make(baseActivity)
                        .setLayoutType(SnackbarLayout.SINGLE_LINE)
                        .setMessage("No internet connect try again")
                        .setDuration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                        .setActionText("RETRY")
                        .setActionListener {
                            getLoginStatus()
                            SnackbarHelper.current()?.dismiss()
                        }
                SnackbarHelper.show(snackbar).show()
            }
        }
    }

    /**
     * Runs on every view creation: it resets paging and starts a first load with isRefresh false
     * so the loading indicator shows. The notification count is fetched only for logged-in users.
     */
    private fun setupViews() {
        binding.homeList.layoutManager = LinearLayoutManager(baseActivity)
        resetPaging()
        loadTasks(false)
        if (session!!.token != null) {
            loadNotificationCount(false)
        }
        // A pull clears the paging state, hides the list behind loading text and reloads page 1
        // without the loading indicator.
        binding.refreshLayout.setOnRefreshListener {
            resetPaging()
            binding.homeList.visibility = View.GONE
            binding.noTaskText.text = baseActivity!!.getString(R.string.loading)
            binding.noTaskText.visibility = View.VISIBLE
            loadTasks(true)
        }
        binding.refreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light, android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    private fun loadTasks(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isLoadingOrDone) {
            return
        }
        // Blocks further page requests until the response sets the flag again
        isLoadingOrDone = true
        // Requests the page in currentPage, which onResponse moves forward only after a successful
        // reply.
        val call = apiService!!.getProjects(0, currentPage)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun loadNotificationCount(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // Called only from setupViews right after resetPaging, so currentPage is 1 here.
        val call = apiService!!.getNotificationList("true", currentPage)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun resetPaging() {
        tasks.clear()
        currentPage = 1
        isLoadingOrDone = false
        // Dropping the adapter makes setupTaskList build a new one on the next successful page.
        adapter = null
    }


    /**
     * Stops the refresh spinner. The adapter shares the tasks list, so later pages only need
     * notifyDataSetChanged.
     */
    private fun setupTaskList() {
        binding.refreshLayout.isRefreshing = false
        when (adapter) {
            null -> {
                adapter = ExpiringTaskAdapter(baseActivity!!, tasks)
                adapter!!.setItemListener(this)
                binding.homeList.adapter = adapter
            }
            else -> {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun changeMenuVisibility() {
        // The menu, and with it the notification badge, exists only for logged-in users.
        setHasOptionsMenu(session!!.token != null)
    }

    private fun updateNotificationCounterBadge() {
        if (::badgeView.isInitialized) {
            if (notificationCount == 0) {
                badgeView.visibility = View.GONE
            } else {
                // Counts above 99 are capped: a count of 150 shows "99".
                badgeView.text = Math.min(notificationCount, 99).toString()
                badgeView.visibility = View.VISIBLE
            }
        }
    }

    override fun showLoading() {
        // The loading indicator shows only when the last load was an initial one. Pull-to-refresh
        // and load-more both set isRefresh, so it is skipped after them.
        if (!isRefresh) super.showLoading()
    }

    override fun onItemClick2(vararg itemData: Any?) {
        // The adapter is expected to pass the clicked Task as the first argument.
        val taskData: Task = itemData[0] as Task
        val bundle = Bundle()
        bundle.putParcelable("taskData", taskData)
        // The task goes into the bundle under the key "taskData" for the detail screen.
        openTaskDetailFragment(bundle)
    }

    override fun onResponse(
        responseCode: Int,
        responseMessage: String,
        responseUrl: String,
        responseBody: String?
    ) {
        super.onResponse(responseCode, responseMessage, responseUrl, responseBody)
        // Each branch matches a substring of the response URL and returns after handling it.
        try {
            val responseJson: JSONObject = JSONObject(responseBody!!)
            if (responseUrl.contains("api/project/index")) {
                changeMenuVisibility()
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // A fresh first page replaces the old list and forces setupTaskList to build a
                    // new adapter.
                    if (currentPage == 1) {
                        tasks.clear()
                        adapter?.notifyDataSetChanged()
                        adapter = null
                    }
                    ++currentPage
                    // With a pageCount of 3, the reply for page 1 moves currentPage to 2 and
                    // clears the flag so more can load; the reply for page 3 moves it to 4, which
                    // is above 3, so paging stops.
                    isLoadingOrDone =
                        currentPage > responseJson.getJSONObject("_meta").getInt("pageCount")
                    val length: Int = responseJson.getJSONArray("list").length()
                    for (i in 0 until length) {
                        val task: Task =
                            GsonHelper.getInstance().fromJson(
                                responseJson.getJSONArray("list").getJSONObject(i).toString(),
                                Task::class.java
                            )
                        // Only tasks with a reward above zero are kept, so a page can add fewer
                        // rows than it returned.
                        if (task.reward!! > 0) tasks.add(task)
                    }
                    if (tasks.isNotEmpty()) {
                        displayMessage(true, "")
                        binding.noDataGroup.visibility = View.GONE
                        setupTaskList()
                    } else {
                        // When no task is kept at all, the empty-state group replaces the list.
                        binding.homeList.visibility = View.GONE
                        binding.noDataGroup.visibility = View.VISIBLE
                    }
                } else {
                    binding.refreshLayout.isRefreshing = false
                    // Clearing the flag lets a later pull or scroll request the same page again.
                    isLoadingOrDone = false
                    val errorMessage = responseJson.optString("error")
                    displayMessage(false, errorMessage)
                }
                if (baseActivity!!.userData != null) {
                    // While the stored user has not verified their email, every project list reply
                    // triggers a fresh user check, whose profile replaces the stored data.
                    if (baseActivity!!.userData?.emailVerified == 0) {
                        getLoginStatus()
                    }
                }
                return
            }
            if (responseUrl.contains("api/user/check")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (responseJson.has("detail")) {
                        val userProfile: UserProfile =
                            GsonHelper.getInstance().fromJson(
                                responseJson.getJSONObject("detail").toString(),
                                UserProfile::class.java
                            )
                        baseActivity!!.setUserData(userProfile)
                    } else if (responseJson.has("message")) {
                        showSnackbar(responseJson.getString("message"))
                    }
                }
                return
            }
            if (responseUrl.contains("api/user/notification-list")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // optInt gives 0 when "count" is missing, which hides the badge.
                    notificationCount = responseJson.optInt("count")
                    updateNotificationCounterBadge()
                }
                return
            }
        } catch (e: JSONException) {
            // Parse failures are logged. Only the project list request resets its loading state
            // and shows a generic error.
            baseActivity!!.logCrash(e)
            if (responseUrl.contains("api/project/index")) {
                binding.refreshLayout.isRefreshing = false
                isLoadingOrDone = false
                displayMessage(false, getString(R.string.something_went_wrong))
            }
        }
    }

    override fun <T> onLoadMore(vararg itemData: T) {
        // Passing true keeps showLoading from showing the loading indicator while paging.
        loadTasks(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notificatio_menu, menu)
        val notificationMenuItem: MenuItem = menu.findItem(R.id.notification)
        // A custom action view does not itself trigger onOptionsItemSelected, so its click
        // listener forwards the tap by hand.
        val actionView: View = MenuItemCompat.getActionView(notificationMenuItem)
        badgeView = actionView.findViewById<View>(R.id.cart_badge) as TextView
        // Applies a count that arrived before the menu was built.
        updateNotificationCounterBadge()
        actionView.setOnClickListener { onOptionsItemSelected(notificationMenuItem) }
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (baseActivity as MainActivity).setToolbarTitle("Home")
        // The binding is inflated once and then reused when the view is recreated, so the list and
        // its adapter carry over.
        if (!this::binding.isInitialized) binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_new_tasks, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.sort -> {
                // Each tap installs a new layout manager and flips the flag: the first tap
                // reverses the list and stacks it from the end, and the second restores normal
                // order.
                val layoutManager: LinearLayoutManager = LinearLayoutManager(baseActivity)
                if (reverseLayout) {
                    layoutManager.reverseLayout = true
                    layoutManager.stackFromEnd = true
                    reverseLayout = false
                }
                else {
                    layoutManager.reverseLayout = false
                    layoutManager.stackFromEnd = false
                    reverseLayout = true
                }
                binding.homeList.layoutManager = layoutManager
                true
            }
            R.id.notification -> {
                // Users whose email is unverified are sent to EmailVerificationFragment instead of
                // the notification list.
                if (baseActivity!!.userData!!.emailVerified == 0) {
                    baseActivity!!.replaceFragmentOptionalBack(
                        EmailVerificationFragment(),
                        false
                    )
                } else {
                    openNotification()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs here because it needs the binding's views, which onCreateView has
        // created by now.
        setupViews()
    }
}
