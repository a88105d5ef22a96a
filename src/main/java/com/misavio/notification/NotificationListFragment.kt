/*
 * Shows the user's notifications as a paged list that loads more as the last row scrolls into
 * view. It reloads from the first page on pull-to-refresh or after a delete, and removes items by
 * swipe, per-item confirmation or a clear-all menu action. Every server call goes through the
 * activity's auth session with this fragment as callback, so every result arrives in onResponse,
 * which branches on the response URL. The fields page, isLoading and notificationList are shared
 * state: loadNotifications reads them, onResponse advances them and resetList rewinds them.
 * Tapping an unread item first marks it viewed on the server, and only that response opens the
 * item's target screen.
 */
package com.misavio.notification

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.NotificationAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.NotificationsBinding
import com.misavio.model.detail.Notification
import com.misavio.reward.home.RewardsHomeFragment
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import com.misavio.utils.GsonHelper
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves both as the item listener for its adapter, receiving taps through onItemClick, and as the
 * response callback for every request it sends.
 */
class NotificationListFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {

    private var binding: NotificationsBinding? = null
    /**
     * Built lazily by refreshAdapter around notificationList itself, so appended items show after
     * a notify; resetList drops it so the next successful load builds and attaches a fresh one.
     */
    private var adapter: NotificationAdapter? = null
    /**
     * True while a list request is in flight, and also left true once the last page has arrived,
     * which blocks further paging until resetList clears it.
     */
    private var isLoading = false
    /**
     * Position of the unread item whose view request is pending; the view-notification response
     * reads it to update that row.
     */
    private var itemPosition = 0
    private var refreshing = false   // pull-to-refresh in progress; suppresses the loading indicator
    private var pendingDeleteId = 0    // id of the notification passed to confirmDelete
    /**
     * One-based number of the next page to request; it grows by one after each successful list
     * response.
     */
    private var page = 1
    private val notificationList = ArrayList<Notification>()

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setHasOptionsMenu(true)
        // Rewinds paging state each time the view is created, so a reused binding starts again
        // from page 1 with a new adapter.
        resetList()
        loadNotifications(false)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding!!.notificationRV.layoutManager = LinearLayoutManager(getBaseActivity())
        // Load the next page once the last item is scrolled into view
        binding!!.notificationRV.viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
            if (notificationList.size > 0) {
                // Loads only when the bottom edge of the last attached child exactly equals the
                // recycler's height plus its scrollY; for example a height of 1000, scrollY 0 and
                // a child bottom of 1000 gives 0 and calls loadNotifications, while the isLoading
                // guard absorbs repeated scroll events.
                binding!!.notificationRV.getChildAt(binding!!.notificationRV.childCount - 1)?.let { lastChild ->
                    if (lastChild.bottom - (binding!!.notificationRV.height + binding!!.notificationRV.scrollY) == 0) {
                        loadNotifications(false)
                    }
                }
            }
        })
        // Setup swipe to refresh
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            // Clears the list and paging before hiding the list and showing loading text, then
            // passes true so showLoading skips the full-screen indicator while the pull spinner is
            // visible.
            resetList()
            binding!!.notificationRV.visibility = View.GONE
            binding!!.noNotificationTV.text = getBaseActivity()!!.getString(R.string.loading)
            binding!!.noNotificationTV.visibility = View.VISIBLE
            loadNotifications(true)
        }
        binding!!.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )

        // Setup swipe to delete
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            // Dragging is never handled; the callback's flags enable only rightward swipes.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Reads the swiped item, asks the server to delete it and removes it locally at
                // once; the delete response then resets and reloads the whole list from page 1.
                val notification = notificationList[viewHolder.adapterPosition]
                deleteNotification(notification.id!!)

                // Remove the item from the dataset
                notificationList.removeAt(viewHolder.adapterPosition)

                // Notify the adapter that the item has been removed
                adapter!!.notifyItemRemoved(viewHolder.adapterPosition)
            }
        })
        itemTouchHelper.attachToRecyclerView(binding!!.notificationRV)
    }

    private fun loadNotifications(isPullToRefresh: Boolean) {
        // Set on every call, including calls the guard below drops, so a later non-pull load turns
        // the loading indicator back on.
        refreshing = isPullToRefresh
        // This guard drops overlapping requests from repeated scroll events. isLoading is cleared
        // by a list response that leaves more pages or fails, or by resetList.
        if (!isLoading) {
            isLoading = true
            // Requests the current page; the result comes back to onResponse because this fragment
            // is passed as the callback.
            val apiCall = apiService!!.getNotificationList("", page)
            getBaseActivity()?.getAuthSession()?.execute(apiCall, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, data: Bundle?): View? {
        (getBaseActivity() as MainActivity).setToolbarTitle(getString(R.string.notifications))
        // Keeps the first inflated binding for the fragment's lifetime, so returning from the back
        // stack reuses the same views and their listeners.
        if (binding == null) {
            binding = DataBindingUtil.inflate<NotificationsBinding>(inflater, R.layout.fragment_notification_list, container, false)
        }
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.delete, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete ->
                if (notificationList.size > 0) {
                    showClearAllDialog()
                } else {
                    showDialog(getString(R.string.no_notifications_to_clear))
                }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks before deleting everything; only the yes button sends the delete-all request, whose
     * response is delivered to onResponse like the others.
     */
    private fun showClearAllDialog() {
        val builder = AlertDialog.Builder(getBaseActivity())
        builder.setTitle(getString(R.string.clear_all))
        builder.setMessage(getString(R.string.are_you_sure_to_clear_all_notification_list))
        builder.setPositiveButton(R.string.yes
        ) { dialog, _ ->
            dialog.dismiss()
            val apiCall = apiService!!.deleteAllNotifications(true)
            getBaseActivity()?.getAuthSession()?.execute(apiCall, this)
        }
        builder.setNegativeButton(R.string.no
        ) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onResponse(responseCode: Int, responseMessage: String, responseUrl: String, responseBody: String?) {
        super.onResponse(responseCode, responseMessage, responseUrl, responseBody)
        try {
            // Every branch parses the body first, so a body that is not a JSON object lands in the
            // catch block below.
            val data = JSONObject(responseBody!!)
            if (responseUrl.contains("api/user/notification-list")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Page 1 replaces the list contents instead of appending. With a pageCount of
                    // 3, loading page 1 leaves page at 2 and isLoading false, while loading page 3
                    // sets page to 4 and isLoading true, which ends paging.
                    if (page == 1) {
                        notificationList.clear()
                    }
                    // Update page and isLoading flag
                    page++
                    isLoading = page > data.getJSONObject("_meta").getInt("pageCount")
                    // Parse notifications
                    val rawData = data.getJSONArray("list")
                    val len = rawData.length()
                    if (len > 0) {
                        for (i in 0 until len) {
                            // Each list element is re-serialized and mapped to a Notification
                            // through Gson, keeping the order of the server's array.
                            notificationList.add(GsonHelper.getInstance().fromJson(
                                rawData.getJSONObject(i).toString(), Notification::class.java))
                        }
                    }

                    // A true argument shows the list and hides the empty text. An empty result
                    // shows the text instead, and ends a pull's spinner and loading text.
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    // The text is set even when it stays hidden, so it is ready whenever
                    // setListVisible(false) shows it.
                    binding!!.noNotificationTV.text = getBaseActivity()!!.getString(R.string.no_notification_found)
                    setListVisible(notificationList.size > 0)
                    if (notificationList.size > 0) {
                        refreshAdapter()
                    }
                } else {
                    // A failed list load stops the refresh spinner and shows the no-notification
                    // message in place of the list; the load is over, so a later one may be sent.
                    isLoading = false
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    setListVisible(false)
                    binding!!.noNotificationTV.text = getBaseActivity()!!.getString(R.string.no_notification_found)
                    binding!!.noNotificationTV.visibility = View.VISIBLE
                    binding!!.notificationRV.visibility = View.GONE
                }
            } else if (responseUrl.contains("api/user/view-notification")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Uses the position saved by onItemClick; the row is marked read locally and
                    // redrawn before its target screen opens.
                    val notification = notificationList[itemPosition]
                    notification.isRead = 1
                    adapter!!.notifyItemChanged(itemPosition)
                    handleNotificationClick(notification)
                } else {
                    showError(data)
                }
            } else if (responseUrl.contains("api/user/delete-notification")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    getBaseActivity()!!.showMessage(getString(R.string.notification_deleted_successfully))
                    // Discards all loaded pages and reloads from page 1, so the list follows the
                    // server after the delete, including for swiped items already removed locally.
                    resetList()
                    loadNotifications(false)
                } else {
                    showError(data)
                }
            }
        } catch (e: JSONException) {
            // Only a list response that fails to parse clears isLoading and the spinner, so
            // scrolling or retrying can send the load again; for other URLs the error is just
            // logged.
            if (responseUrl.contains("api/user/notification-list")) {
                isLoading = false
                binding!!.swipeRefreshLayout.isRefreshing = false
            }
            getBaseActivity()!!.logCrash(e)
        }
    }

    override fun <T : Any> onItemClick(vararg itemData: T) {
        // Expects the Notification as the first argument and its adapter position, an Int, as the
        // second.
        val notification = itemData[0] as Notification
        // A null isRead, or any value other than 1, counts as unread.
        if (notification.isRead == null || notification.isRead != 1) {
            itemPosition = itemData[1] as Int
            markAsViewed(notification.id!!)
        } else {
            handleNotificationClick(notification)
        }
    }

    private fun handleNotificationClick(notification: Notification) {
        // Opens something only for a non-empty modelType and a modelId other than 0, and first
        // cancels the system notification with this item's id.
        val modelType = notification.modelType
        if (modelType != null && modelType.isNotEmpty()) {
            val modelId = notification.modelId
            if (modelId == null || modelId != 0) {
                val id = notification.id
                if (id == null || id != 0) {
                    getBaseActivity()!!.cancelNotification(id!!)
                }
                if (modelType.contains("Task")) {
                    openTaskDetail(modelId!!)
                } else if (modelType.contains("Project")) {
                    openProjectDetail(modelId!!)
                } else if (modelType.contains("RewardRedeem")) {
                    openRewardPage(1)
                } else if (modelType.contains("Reward")) {
                    openRewardPage(0)
                }
            }
        }
    }

    private fun openTaskDetail(taskId: Int) {
        // A task id of 0 opens nothing; otherwise TaskViewFragment gets the id as a string under
        // "id" and replaces the container with a back-stack entry, so Back returns here.
        if (taskId != 0) {
            val taskDetailFragment: Fragment = TaskViewFragment()
            val bundle = Bundle()
            bundle.putString("id", taskId.toString())
            taskDetailFragment.arguments = bundle
            getBaseActivity()!!.supportFragmentManager.beginTransaction().replace(R.id.container, taskDetailFragment).addToBackStack(null).commit()
        }
    }

    private fun openProjectDetail(projectId: Int) {
        // A project notification opens TaskDetailFragment rather than TaskViewFragment, passing
        // the project id the same way.
        val taskDetailFragment: Fragment = TaskDetailFragment()
        val bundle = Bundle()
        bundle.putString("id", projectId.toString())
        taskDetailFragment.arguments = bundle
        getBaseActivity()!!.supportFragmentManager.beginTransaction().replace(R.id.container, taskDetailFragment).addToBackStack(null).commit()
    }

    private fun openRewardPage(pos: Int) {
        val bundle = Bundle()
        // selectedPos is 1 for redeem notifications and 0 for other reward ones.
        bundle.putInt("selectedPos", pos)
        getBaseActivity()!!.replaceFragment(RewardsHomeFragment(), bundle)
    }

    /**
     * Shows exactly one of the list and the empty-state text.
     */
    private fun setListVisible(visible: Boolean) {
        binding!!.notificationRV.visibility = if (visible) View.VISIBLE else View.GONE
        binding!!.noNotificationTV.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun markAsViewed(id: Int) {
        val apiCall = apiService!!.viewNotification(id)
        getBaseActivity()?.getAuthSession()?.execute(apiCall, this)
    }

    private fun resetList() {
        // Does not notify the old adapter; it is discarded and the next successful load attaches a
        // new one.
        notificationList.clear()
        page = 1
        isLoading = false
        adapter = null
    }

    private fun refreshAdapter() {
        // Both paths end the pull spinner; a new adapter gets this fragment as listener both in
        // its constructor and through setItemListener.
        binding!!.swipeRefreshLayout.isRefreshing = false
        if (adapter == null) {
            adapter = NotificationAdapter(getBaseActivity()!!, notificationList, this)
            adapter!!.setItemListener(this)
            binding!!.notificationRV.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        // Suppresses the base loading indicator only while refreshing is true, that is, when the
        // latest load came from a pull.
        if (!refreshing) {
            super.showLoading()
        }
    }

    override fun onRetry(vararg itemData: Any?) {
        // Retries with the current page value, which a failed list response leaves unchanged.
        loadNotifications(false)
    }

    fun confirmDelete(id: Int) {
        // Kept in a field because the dialog's yes handler reads it at click time; calling
        // confirmDelete again before answering replaces the id.
        pendingDeleteId = id
        showDeleteConfirmDialog()
    }

    private fun showDeleteConfirmDialog() {
        val builder = AlertDialog.Builder(getBaseActivity())
        builder.setTitle(R.string.alert)
        builder.setMessage(getString(R.string.are_you_sure_to_delete_notification))
        builder.setPositiveButton(R.string.yes
        ) { dialog, _ -> dialog.dismiss(); deleteNotification(pendingDeleteId) }
        builder.setNegativeButton(R.string.no
        ) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    fun deleteNotification(id: Int) {
        // Does not touch the list itself; the item leaves the list when the delete response
        // triggers a full reload.
        val apiCall = apiService!!.deleteNotification(id)
        getBaseActivity()?.getAuthSession()?.execute(apiCall, this)
    }
}
