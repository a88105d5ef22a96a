/*
 * Shows a paged list of the user's tasks, fetched with getUserTasksByType("4", page) and run
 * through the activity's auth session, which hands each reply to onResponse. Loading starts only
 * once the fragment is both started and visible, from onStart or setUserVisibleHint.
 * Pull-to-refresh and onStop clear the list and set the page counter back to 1. The page counter,
 * the loading flag and taskList are shared by all these paths. Each successful reply appends its
 * tasks, advances the page and redraws through updateAdapter and updateEmptyState.
 */
package com.misavio.f.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.misavio.R
import com.misavio.adapter.TaskAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.tasks.Task
import com.misavio.databinding.FragmentRejectedTasksBinding
import com.misavio.utils.GsonHelper
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Passed to each new TaskAdapter as its item listener in updateAdapter, so row taps come back to
 * this fragment.
 */
class RejectedTasksFragment : BaseFragment(), BaseRecyclerAdapter.OnItemActionListener {

    private var taskAdapter: TaskAdapter? = null

    private var binding: FragmentRejectedTasksBinding? = null

    private var isVisibleToUser = false

    private var isStarted = false

    // Set while a page is loading and kept set once the last page has been loaded
    private var isLoadingOrDone = false

    /**
     * Next page to request; only a successful reply moves it forward, so a failed request asks for
     * the same page again.
     */
    private var page = 1

    /**
     * Handed to each new TaskAdapter and only mutated in place, so updateAdapter just calls
     * notifyDataSetChanged after changes.
     */
    private val taskList = ArrayList<Task>()

    private var isRefresh = false

    private fun initViews() {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding!!.swipeRefreshLayout.setOnRefreshListener { refreshList() }
        binding!!.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    /**
     * Pull-to-refresh handler: starts again from page 1 and shows the loading text until the first
     * reply redraws the view.
     */
    private fun refreshList() {
        resetState()
        binding!!.recyclerView.visibility = View.GONE
        binding!!.tvMessage.text = baseActivity!!.getString(R.string.loading)
        binding!!.tvMessage.visibility = View.VISIBLE
        loadTasks(false)
    }

    private fun resetState() {
        taskList.clear()
        page = 1
        isLoadingOrDone = false
        // The old adapter is told its list is empty; dropping it makes the next updateAdapter
        // build a fresh one around taskList.
        taskAdapter?.notifyDataSetChanged()
        taskAdapter = null
    }

    /**
     * Builds and attaches an adapter the first time after a reset; later calls only notify the
     * existing one. Either way it stops the refresh spinner.
     */
    private fun updateAdapter() {
        binding!!.swipeRefreshLayout.isRefreshing = false
        if (taskAdapter == null) {
            val adapter = TaskAdapter(baseActivity!!, taskList)
            taskAdapter = adapter
            adapter.setItemListener(this)
            binding!!.recyclerView.adapter = taskAdapter
            return
        }
        taskAdapter!!.notifyDataSetChanged()
    }

    /**
     * The message text is always set to the no-task string, so when the list is hidden it reads as
     * an empty result rather than as loading.
     */
    private fun updateEmptyState(hasData: Boolean) {
        binding!!.tvMessage.text = getString(R.string.no_task_found)
        binding!!.recyclerView.visibility = if (hasData) View.VISIBLE else View.GONE
        binding!!.tvMessage.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing while a request is outstanding or after the last page; otherwise it marks
     * itself busy and asks for the current page.
     */
    fun loadTasks(refresh: Boolean) {
        isRefresh = refresh
        if (isLoadingOrDone) {
            return
        }
        isLoadingOrDone = true
        val tasks = apiService!!.getUserTasksByType("4", page)
        baseActivity?.authSession?.execute(tasks, this)
    }

    override fun showLoading() {
        // The loading indicator is skipped while the last loadTasks call was made with refresh set.
        if (isRefresh) {
            return
        }
        super.showLoading()
    }

    /**
     * Retries from the current page, not from page 1, because page is left unchanged.
     */
    override fun onReload(vararg itemData: Any) {
        loadTasks(false)
    }

    /**
     * The first argument must be a Task; it goes to the detail screen under the key "taskData".
     */
    override fun onItemClick3(vararg itemData: Any) {
        val task = itemData[0] as Task
        val bundle = Bundle()
        bundle.putParcelable("taskData", task)
        openDetail(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentRejectedTasksBinding>(
            inflater,
            R.layout.fragment_rejected_tasks,
            viewGroup,
            false
        )
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        if (isVisibleToUser) {
            resetState()
            loadTasks(false)
        }
    }

    /**
     * Emptying the list here means the next onStart reloads from page 1 if the fragment is
     * visible.
     */
    override fun onStop() {
        super.onStop()
        isStarted = false
        resetState()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initViews()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // Loading starts only when the fragment is both started and visible; onStart loads when
        // it was already visible, and its first page is not asked for twice.
        if (isVisibleToUser && isStarted && !(isLoadingOrDone && page == 1)) {
            resetState()
            loadTasks(false)
        }
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, bodyString: String?) {
        super.onResponse(code, responseMessage, responseUrl, bodyString)
        try {
            val jsonObject = JSONObject(bodyString!!)
            // Replies from other endpoints are ignored apart from the base class handling.
            if (responseUrl.contains("api/task/user-task")) {
                // A failed response clears the flag, so the next loadTasks asks for the page again.
                if (code != HttpURLConnection.HTTP_OK) {
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    isLoadingOrDone = false
                    updateEmptyState(false)
                    updateAdapter()
                    return
                }
                if (page == 0) {
                    taskList.clear()
                }
                page++
                isLoadingOrDone = page > jsonObject.getJSONObject("_meta").getInt("pageCount")
                binding!!.tvMessage.visibility = View.GONE
                binding!!.recyclerView.visibility = View.VISIBLE
                // The loop below walks indexes 0 to length-1 and parses each object into a Task
                // with Gson.
                val length = jsonObject.getJSONArray("list").length()
                if (length > 0) {
                    var i = 0
                    while (true) {
                        val next = i + 1
                        val task = GsonHelper.getInstance().fromJson(
                            jsonObject.getJSONArray("list").getJSONObject(i).toString(),
                            Task::class.java
                        )
                        // Only tasks with a reward above zero are listed. The rest of the page is
                        // dropped but still counts toward paging.
                        if (task.reward!! > 0) {
                            taskList.add(task)
                        }
                        if (next >= length) {
                            break
                        }
                        i = next
                    }
                }
                // The empty state is judged on the whole list, so a page whose tasks were all
                // dropped still leaves earlier tasks on screen.
                updateEmptyState(taskList.size > 0)
                updateAdapter()
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
            binding!!.swipeRefreshLayout.isRefreshing = false
            isLoadingOrDone = false
            updateEmptyState(taskList.size > 0)
        }
    }
}
