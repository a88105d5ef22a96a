/*
 * Shows the user's tasks from getUserTasks as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped task. The first page is requested as soon as the view is created, and each
 * later page when the adapter asks for more. loadPage and onResponse share the requested flag, the
 * page counter and the tasks list. A request goes out only while requested is false. A successful
 * response appends every task, advances page and keeps requested set after the last page. A failed
 * response clears the view and shows the server's error.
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
import com.misavio.databinding.RefreshListBinding
import com.misavio.utils.GsonHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.net.HttpURLConnection

class TaskListFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {
    /**
     * Gate for loadPage: true while a request is pending, and also after the last page has been
     * read.
     */
    private var requested = false;
    private var page = 1
    private val tasks = ArrayList<Task>()
    private lateinit var binding: RefreshListBinding
    private var adapter: TaskAdapter? = null

    /**
     * Set from loadPage's argument; every call in this class passes false, so these calls never
     * hold back presses back.
     */
    private var loading = false

    /**
     * Public, so other code can start a load; page must already hold the page wanted.
     */
    fun loadPage(isLoading: Boolean) {
        this.loading = isLoading
        if (!requested) {
            requested = true;
            val call = apiService!!
                .getUserTasks(page)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    private fun showEmptyState(hasTask: Boolean) {
        // The message text is set to no_task_found each time, whichever view is shown.
        binding.recyclerView.visibility = if (hasTask) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (hasTask) View.GONE else View.VISIBLE
        binding.titleText.text = baseActivity!!.resources.getString(R.string.no_task_found)
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        // reset runs before the first load, so a recreated view starts from page 1 with a fresh
        // adapter.
        reset()
        loadPage(false)
        binding.refreshLayout.setOnRefreshListener { refreshTasks(this) }
        binding.refreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
    }

    private fun refreshTasks(fragment: TaskListFragment) {
        fragment.reset()
        fragment.binding.recyclerView.visibility = View.GONE
        fragment.binding.titleText.text = fragment.baseActivity!!.getString(R.string.loading)
        fragment.binding.titleText.visibility = View.VISIBLE
        fragment.loadPage(false)
    }

    /**
     * The old adapter is not notified. The next updateAdapter sees null and attaches a new
     * TaskAdapter over the emptied list.
     */
    private fun reset() {
        adapter = null
        tasks.clear()
        page = 1
        requested = false
    }

    private fun updateAdapter() {
        // Stops the swipe spinner. A new adapter is built if reset cleared the old one; otherwise
        // the existing one is told the list changed.
        binding.refreshLayout.isRefreshing = false
        when (adapter) {
            null -> {
                adapter = TaskAdapter(baseActivity!!, tasks)
                adapter!!.setItemListener(this)
                binding.recyclerView.adapter = adapter
            }
            else -> adapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        if (!loading) {
            super.onBackPressed()
        }
    }

    override fun <T:Any>onItemClick(vararg itemData: T) {
        val task = itemData[0] as Task
        val args = Bundle()
        args.putParcelable("taskData", task)
        openDetail(args)
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(code, responseMessage, responseUrl, response)

        try {
            val result = JSONObject(response!!)
            when {
                responseUrl.contains("api/task/user-task") -> {
                    if (code == HttpURLConnection.HTTP_OK) {
                        // page is 1 only for the first page after reset, so earlier rows are
                        // dropped before that page is added.
                        if (page == 1) {
                            tasks.clear()
                        }
                        ++page
                        // With pageCount 2, the second response moves page to 3; 3 > 2 keeps
                        // requested true, so load-more sends nothing more.
                        requested = page  > result.getJSONObject("_meta").getInt("pageCount")
                        var i = 0;
                        val len = result.getJSONArray("list").length()
                        while (i < len) {
                            val task = GsonHelper.getInstance()
                                .fromJson(result.getJSONArray("list").getJSONObject(i).toString(), Task::class.java)
                            // Every task in list is kept; no reward filter applies here.
                            tasks.add(task)
                            ++i
                        }
                        showEmptyState(tasks.size > 0)
                        updateAdapter()
                    } else {
                        binding.refreshLayout.isRefreshing = false
                        requested = false
                        showEmptyState(false)
                        // The error body was already parsed as JSON above; an error body that is
                        // not JSON goes to the catch block instead.
                        showError(result)
                    }
                }
            }
        } catch (e: JSONException) {
            // A body that is not JSON, or that lacks _meta or list, ends up here. Rows already
            // loaded stay visible, and requested is cleared so a later load can send a request.
            baseActivity!!.logCrash(e)
            binding.refreshLayout.isRefreshing = false
            requested = false
            showEmptyState(tasks.size > 0)
        }
    }

    override fun <T : Any?> onLoadMore(vararg itemData: T) {
        loadPage(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The local binding is stored in the field before returning, because setupViews and
        // onResponse read the field.
        val binding =
            DataBindingUtil.inflate<RefreshListBinding>(inflater, R.layout.fragment_task, viewGroup, false)
        this.binding = binding;
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // setupViews also starts the first load, so it depends on the binding set in onCreateView.
        setupViews()
    }
}
