/*
 * Shows a paged, pull-to-refresh list of tasks fetched with getUserTasksByType, keeps only tasks
 * with a positive reward, and opens a detail screen for a tapped task. loadPage sends one request
 * at a time for the current page through the activity's auth session. onResponse appends the
 * parsed tasks to the shared tasks list, advances page, and builds or refreshes the TaskAdapter.
 * The requested flag links the two: it blocks a new request while one is pending and stays set
 * after the last page. Loading starts only when the fragment is both started and visible, and
 * onStop clears everything.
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
import com.misavio.databinding.FragmentTasksBinding
import com.misavio.utils.GsonHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.net.HttpURLConnection

class NewTasksFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {
    /**
     * Set when a request goes out and cleared by reset or by a failed response; while it is true,
     * loadPage sends nothing.
     */
    private var requested = false;
    /**
     * The next page to ask for. It starts at 1 and goes up once per successful response.
     */
    private var page = 1
    private val tasks = ArrayList<Task>()
    private lateinit var binding: FragmentTasksBinding
    private var adapter: TaskAdapter? = null

    /**
     * The last value passed to setUserVisibleHint; onStart reads it to decide whether to load.
     */
    private var userVisible = false
    private var started = false
    /**
     * True while a request started with isLoading=true is unanswered; onBackPressed ignores back
     * presses while it is set.
     */
    private var loading = false

    /**
     * The message text is always reset to the no-task string, which replaces the loading text that
     * refreshTasks puts there.
     */
    private fun showEmptyState(hasTask: Boolean) {
        binding.noTaskText.text = getString(R.string.no_task_found)
        binding.homeList.visibility = if (hasTask) View.VISIBLE else View.GONE
        binding.noTaskText.visibility = if (hasTask) View.GONE else View.VISIBLE
    }

    private fun setupViews() {
        binding.homeList.layoutManager = LinearLayoutManager(baseActivity)
        // A swipe goes through refreshTasks, which clears the list and starts again from page 1.
        binding.refreshLayout.setOnRefreshListener { refreshTasks(this) }
        binding.refreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    private fun refreshTasks(fragment: NewTasksFragment) {
        fragment.reset()
        // The list stays hidden behind the loading text until onResponse calls showEmptyState.
        fragment.binding.homeList.visibility = View.GONE
        fragment.binding.noTaskText.text = fragment.baseActivity!!.getString(R.string.loading)
        fragment.binding.noTaskText.visibility = View.VISIBLE

        // Passing true sets loading, and onBackPressed ignores back presses until the response
        // arrives.
        fragment.loadPage(true)
    }

    private fun loadPage(isLoading: Boolean) {
        this.loading = isLoading
        // The call is dropped while a request is outstanding, after the last page has arrived, and
        // while the session has no client.
        if (!requested && baseActivity!!.authSession!!.getClient() != null) {
            requested = true;
            // page is read here, so it must already hold the page wanted: 1 after reset, or the
            // value onResponse advanced it to.
            val call = apiService!!.getUserTasksByType("0", page)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    /**
     * The old adapter is told its list is empty; clearing it makes the next updateAdapter build a
     * new TaskAdapter over the emptied list.
     */
    private fun reset() {
        tasks.clear()
        page = 1
        requested = false
        adapter?.notifyDataSetChanged()
        adapter = null
    }

    private fun updateAdapter() {
        // The spinner is stopped before either branch runs, so any response that reaches here
        // hides it.
        binding.refreshLayout.isRefreshing = false
        when (adapter) {
            null -> {
                // The adapter holds the same tasks list this fragment fills, so later appends only
                // need notifyDataSetChanged.
                adapter = TaskAdapter(baseActivity!!, tasks)
                adapter!!.setItemListener(this)
                binding.homeList.adapter = adapter
            }
            else -> {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onBackPressed() {
        if (!loading) {
            super.onBackPressed()
        }
    }

    /**
     * Only the first argument is used, and it is expected to be a Task; it is passed on as the
     * taskData parcelable.
     */
    override fun <T:Any>onItemClick(vararg itemData: T) {
        val item = itemData[0] as Task
        val args = Bundle()
        args.putParcelable("taskData", item)
        openDetail(args)
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(code, responseMessage, responseUrl, response)
        // Cleared for every response, whatever its URL, so back presses work again.
        loading = false

        try {
            val result = JSONObject(response!!)
            when {
                responseUrl.contains("api/task/user-task") -> {
                    if (code == HttpURLConnection.HTTP_OK) {
                        if (page == 0) {
                            tasks.clear()
                        }
                        ++page
                        // Stays true once the page just read was the last one. With pageCount 3,
                        // the third response moves page to 4, and 4 > 3, so loadPage sends nothing
                        // more until reset.
                        requested = page > result.getJSONObject("_meta").getInt("pageCount")
                        binding.noTaskText.visibility = View.GONE
                        binding.homeList.visibility = View.VISIBLE
                        var i = 0;
                        val len = result.getJSONArray("list").length()
                        while (i < len) {
                            val task = GsonHelper.getInstance()
                                .fromJson(result.getJSONArray("list").getJSONObject(i).toString(), Task::class.java)
                            // Tasks with a reward of zero or less are dropped, so a page can add
                            // fewer rows than it returned, or none.
                            if (task.reward!! > 0)
                                tasks.add(task)
                            ++i
                        }
                        showEmptyState(tasks.size > 0)
                        updateAdapter()
                    } else {
                        binding.refreshLayout.isRefreshing = false
                        // page was not advanced, so clearing requested lets the next load-more or
                        // refresh retry the same page.
                        requested = false
                        showEmptyState(false)
                        updateAdapter()
                    }
                }
            }
        } catch (e: JSONException) {
            // A body that is not JSON, or that lacks _meta or list, ends up here. Tasks already
            // loaded stay visible, and requested is cleared so a later load can send a request.
            baseActivity!!.logCrash(e)
            binding.refreshLayout.isRefreshing = false
            requested = false
            showEmptyState(tasks.size > 0)
        }

    }

    /**
     * Called by the adapter to load more; it passes false, so back stays usable while the next
     * page loads.
     */
    override fun <T : Any?> onLoadMore(vararg itemData: T) {
        loadPage(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Every view method uses this binding, so it must exist before setupViews or any response
        // handling runs.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_new_tasks, viewGroup, false
        )

        return binding.root
    }


    override fun onStart() {
        super.onStart()
        started = true
        // Coming back while visible loads again from page 1; a hidden tab waits for
        // setUserVisibleHint.
        if (userVisible) {
            reset()
            loadPage(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // started=false stops setUserVisibleHint from loading while the fragment is stopped; reset
        // drops the list so no stale rows remain on return.
        started = false
        reset()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Loads only when both visible and started, since the hint can arrive before onStart, and
        // not while the first page that onStart asked for is still coming.
        if (isVisibleToUser && started && !(requested && page == 1)) {
            reset()
            loadPage(false)
        }
    }
}
