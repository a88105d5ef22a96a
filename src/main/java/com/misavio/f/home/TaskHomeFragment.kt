/*
 * Shows a task screen with a three-page pager, a paged task list loaded from the server, and a
 * notification badge in the toolbar menu. Tapping one of the three tab labels resets the list
 * state and calls loadTasks with that tab's type code. authSession.execute sends the request with
 * this fragment as the callback, and onResponse routes each answer by its URL: the project index
 * sets the badge, user-task pages fill the shared task list, and assign-task opens a detail
 * screen. The fields page, isLoadingOrDone and requestedType gate paging, so resetList must run
 * before a fresh loadTasks.
 */
package com.misavio.f.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.TaskAdapter
import com.misavio.adapter.ThreeTabPagerAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.FragmentHomeNewBinding
import com.misavio.notification.NotificationListFragment
import com.misavio.tasks.Task
import com.misavio.utils.GsonHelper
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives item taps from TaskAdapter through onItemClick4. Network answers for every call handed
 * to authSession.execute with this fragment arrive in onResponse.
 */
class TaskHomeFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {
    /**
     * Set in onCreateView and then read with !!, so any method that touches the views throws if it
     * runs before the view exists.
     */
    private var binding: FragmentHomeNewBinding? = null

    /**
     * Taken from the project index answer and shown by updateBadge; zero hides the badge.
     */
    private var notificationCount = 0
    private var adapter: TaskAdapter? = null
    /**
     * This same list instance is handed to TaskAdapter. It is cleared and refilled in place, and
     * bindList then calls notifyDataSetChanged.
     */
    private val tasks = ArrayList<Task>()

    /**
     * 0, 1 or 2, matching newTV, pendingTV and totalTV; onRetry uses it to pick the type code, and
     * null makes onRetry do nothing.
     */
    private var selectedTab: Int? = null

    // set while a page request is running and once the last page has been loaded
    private var isLoadingOrDone = false
    private var refreshing = false
    /**
     * Type code of the latest list request; onResponse compares it with the answer's type query
     * parameter.
     */
    private var requestedType = ""

    private var badgeView: TextView? = null

    /**
     * Next page to request, starting at 1; each successful list answer increments it.
     */
    private var page = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentHomeNewBinding>(inflater, R.layout.fragment_home_new, container, false)
        return binding!!.root
    }

    /**
     * Sets tab 0 and starts the first load for type "" right after building the views, then asks
     * for the notification count separately.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.toolbar_task))
        initViews()
        selectedTab=0
        // Without this reset, isLoadingOrDone could block the first load.
        resetList()
        loadTasks(false, "")
        highlightTab(binding!!.newTV, binding!!.pendingTV, binding!!.totalTV)

        fetchNotificationCount()
    }

    /**
     * The notification item uses a custom action view. Clicks on that view are routed by hand
     * through onOptionsItemSelected so that both paths open the same screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.notificatio_menu, menu)
        val menuItem = menu.findItem(R.id.notification)

        //hide sort menu
        menu.findItem(R.id.sort).isVisible = false

        val view = MenuItemCompat.getActionView(menuItem)
        badgeView = view.findViewById<View>(R.id.cart_badge) as TextView
        updateBadge()

        view.setOnClickListener { onBadgeClicked(menuItem) }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.notification -> {
                openNotifications()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The answer is handled in onResponse, where a URL containing api/project/index only reads
     * notificationCount.
     */
    private fun fetchNotificationCount() {
        val call = apiService!!.getProjects(0, 0)
        baseActivity?.authSession?.execute(call, this)
    }

    /**
     * Added to the back stack, so Back returns to this screen.
     */
    private fun openNotifications() {
        val fragment = NotificationListFragment()
        baseActivity!!.supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    private fun onBadgeClicked(item: MenuItem) {
        onOptionsItemSelected(item)
    }

    /**
     * hasTask true hides the no-record text; false shows it with the no-task message.
     */
    private fun showEmptyState(hasTask: Boolean) {
        binding!!.noRecordFoundText.visibility = if (hasTask) View.GONE else View.VISIBLE
        binding!!.noRecordFoundText.text = baseActivity!!.resources.getString(R.string.no_task_found)
    }

    /**
     * The menu, and so the badge, exists only while the session holds a token.
     */
    private fun updateOptionsMenuVisibility() {
        if (session!!.getToken() != null) {
            setHasOptionsMenu(true)
        } else {
            setHasOptionsMenu(false)
        }
    }

    /**
     * Starts with the pager visible and the task list hidden. It also wires the TabLayout to the
     * pager and gives each tab label its own reload handler.
     */
    private fun initViews() {
        updateOptionsMenuVisibility()
        binding!!.taskList.visibility = View.GONE
        binding!!.viewpagerVP.visibility = View.VISIBLE
        binding!!.taskLayout.visibility = View.GONE
        binding!!.rewardLayout.visibility = View.GONE
        setupPager(binding!!.viewpagerVP)
        binding!!.tabs.setupWithViewPager(binding!!.viewpagerVP)
        binding!!.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding!!.viewpagerVP.setCurrentItem(tab.position, true)
                // For tabs 1 and 2, a missing login opens the login screen; any other value
                // only moves the pager.
                when (tab.position) {
                    1 -> {
                        val session = session!!
                        if (session.getToken() == null) {
                            baseActivity!!.openLoginScreen()
                        }
                    }
                    2 -> {
                        val session = session!!
                        if (session.getToken() == null) {
                            baseActivity!!.openLoginScreen()
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // Type codes per label: newTV sends "", pendingTV "0" and totalTV "4". onRetry uses the
        // same codes.
        binding!!.newTV.setOnClickListener { view ->
            selectedTab = 0
            binding!!.viewpagerVP.visibility = View.VISIBLE
            binding!!.taskList.visibility = View.GONE
            resetList()
            loadTasks(false, "")
            highlightTab(binding!!.newTV, binding!!.pendingTV, binding!!.totalTV)

        }
        binding!!.pendingTV.setOnClickListener { view ->
            selectedTab = 1
            binding!!.viewpagerVP.visibility = View.VISIBLE
            binding!!.taskList.visibility = View.GONE
            resetList()
            loadTasks(false, "0")
            highlightTab(binding!!.pendingTV, binding!!.newTV, binding!!.totalTV)
        }
        binding!!.totalTV.setOnClickListener { view ->
            selectedTab = 2
            binding!!.viewpagerVP.visibility = View.VISIBLE
            binding!!.taskList.visibility = View.GONE
            resetList()
            loadTasks(false, "4")
            highlightTab(binding!!.totalTV, binding!!.newTV, binding!!.pendingTV)
        }
    }

    /**
     * Page goes back to 1 so the next response clears the list, and isLoadingOrDone is lowered so the
     * next loadTasks call is not skipped. Dropping the adapter makes bindList attach a new one.
     */
    private fun resetList() {
        adapter = null
        tasks.clear()
        page=1
        isLoadingOrDone=false
    }

    /**
     * The first call after resetList builds and attaches a new adapter over tasks. Later calls
     * only signal that the data changed.
     */
    private fun bindList() {
        if (adapter == null) {
            adapter = TaskAdapter(baseActivity!!, tasks)
            adapter!!.setItemListener(this)
            this.binding!!.taskList.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Page order sets the tab positions: 0 is the all-task list, 1 the pending list and 2 the page
     * titled Completed. Tabs 1 and 2 are the ones that check for a login.
     */
    private fun setupPager(viewPager: ViewPager) {
        val adapter = ThreeTabPagerAdapter(childFragmentManager)
        adapter.addFragment(TaskListFragment(), getString(R.string.all_task))
        adapter.addFragment(NewTasksFragment(), getString(R.string.pending_task))
        adapter.addFragment(RejectedTasksFragment(), "Completed")
        viewPager.adapter = adapter
    }

    /**
     * loadMore is only stored in refreshing, and the page sent always comes from the page field. A
     * call made while isLoadingOrDone is true sends nothing.
     */
    fun loadTasks(loadMore: Boolean, type: String) {
        refreshing = loadMore
        if (!isLoadingOrDone) {
            // The flag is raised before the request goes out, so any further call is dropped until
            // onResponse sets it again from the page count, or clears it on a failed answer.
            isLoadingOrDone = true
            requestedType = type
            val call = apiService!!.getUserTasksByType(type, page)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has found badgeView, which then calls it again.
     * Counts above 99 are capped, so 150 shows "99".
     */
    private fun updateBadge() {
        badgeView?.let {
            if (notificationCount == 0) {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            } else {
                it.text = Math.min(notificationCount, 99).toString()
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The selected label gets white text and the rectangle drawable. Each other label gets gray
     * text on a transparent background.
     */
    private fun highlightTab(selectedTab: TextView, vararg unSelectedTabViews: TextView) {
        selectedTab.setTextColor(ContextCompat.getColor(baseActivity!!, R.color.White))
        selectedTab.background =
            ContextCompat.getDrawable(baseActivity!!, R.drawable.ic_rectangle_8_2x)
        for (tab in unSelectedTabViews) {
            tab.setTextColor(ContextCompat.getColor(baseActivity!!, R.color.Gray))
            tab.setBackgroundColor(
                ContextCompat.getColor(
                    baseActivity!!,
                    R.color.transparent
                )
            )
        }
    }

    /**
     * The task is passed to openDetail under the key "taskData", which is the same key the
     * assign-task answer uses.
     */
    override fun onItemClick4(vararg args: Any?) {
        super.onItemClick4(*args)
        // The first argument must be a Task or null; any other type throws ClassCastException.
        val task = args[0] as Task?
        val bundleTask = Bundle()
        bundleTask.putParcelable("taskData", task)
        openDetail(bundleTask)
    }

    /**
     * response is forced non-null before parsing. Only JSONException is caught here.
     */
    override fun onResponse(responseCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(responseCode, responseMessage, responseUrl, response)
        try {
            val jsonResponse = JSONObject(response!!)
            if (responseUrl.contains("api/project/index")) {
                notificationCount = jsonResponse.optInt("notificationCount")
                updateBadge()
            } else if (responseUrl.contains("api/task/user-task")) {
                // An answer for a tab left since it was asked for is dropped.
                if (Uri.parse(responseUrl).getQueryParameter("type") != requestedType) return
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // On the first page the earlier contents are dropped, so a reset list starts
                    // empty even if the old items were still shown.
                    if (page == 1) {
                        tasks.clear()
                    }
                    // Example: with pageCount 3, the first answer moves page to 2 and 2 > 3 is
                    // false, so more loads may go out. After the third answer page is 4 and 4 > 3,
                    // so further loads stop until resetList.
                    isLoadingOrDone = ++page > jsonResponse.getJSONObject("_meta").getInt("pageCount")
                    val count = jsonResponse.getJSONArray("list").length()
                    if (count > 0) {
                        for (x in 0 until count) {
                            val task = GsonHelper.getInstance()
                                .fromJson(jsonResponse.getJSONArray("list").getJSONObject(x).toString(), Task::class.java)
                            tasks.add(task)
                        }
                    }
                    // The empty state follows the whole accumulated list, not just this page.
                    showEmptyState(tasks.size > 0)
                    bindList()
                } else {
                    // Lowering the flag lets onRetry or a later loadTasks send the same page
                    // again.
                    isLoadingOrDone = false
                    showEmptyState(false)
                    showError(jsonResponse)
                }
            } else if (responseUrl.contains("api/task/assign-task")) {
                // A success opens the detail for the returned task. Anything else shows the
                // error_post text in a dialog that only closes itself.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val task = GsonHelper.getInstance()
                        .fromJson(jsonResponse.getJSONObject("detail").toString(), Task::class.java)
                    val taskBundle = Bundle()
                    taskBundle.putParcelable("taskData", task)
                    openDetail(taskBundle)
                } else {
                    baseActivity!!.showSuccessDialog(jsonResponse.getString("error_post"), false) {
                        baseActivity!!.dismissToastDialog()
                    }
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
            // A malformed list answer would otherwise leave the flag raised and block every later
            // load.
            if (responseUrl.contains("api/task/user-task")) isLoadingOrDone = false
        }
    }

    /**
     * Resends the current tab's request at the current page value, subject to the isLoadingOrDone
     * gate in loadTasks.
     */
    override fun onRetry(vararg args: Any?) {
        if (selectedTab == 0) {
            loadTasks(false, "")
        } else if (selectedTab == 1) {
            loadTasks(false, "0")
        } else if (selectedTab == 2) {
            loadTasks(false, "4")
        }
    }

    /**
     * Only stores the value; it does not reload or highlight. onViewCreated later sets it to 0.
     */
    fun setSelectedTab(selectedTab: Int?) {
        this.selectedTab = selectedTab
    }
}
