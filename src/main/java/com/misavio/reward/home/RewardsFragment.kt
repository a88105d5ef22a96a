/*
 * Lists available rewards in pages from the rewards index endpoint. The first load starts as soon
 * as the view is set up, and more come from swipe refresh, reload or the adapter's onRefresh.
 * loadRewards sends one request at a time through the activity's auth session. onResponse parses
 * RewardData items into the rewards list, which it shares with the adapter, then pushes the user's
 * points to listeners, the menu title and preferences, and picks between the list and the empty
 * text. page tracks the next page, and isLoadingOrDone gates requests; resetPaging clears both
 * along with the list and the adapter.
 */
package com.misavio.reward.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.RewardAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.RewardsBinding
import com.misavio.model.task.RewardData
import com.misavio.utils.GsonHelper
import com.misavio.utils.ListenerRegistry
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class RewardsFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener {
    private var binding: RewardsBinding? = null
    private var rewardAdapter: RewardAdapter? = null
    private val rewards = ArrayList<RewardData>()
    /**
     * Kept from onCreateOptionsMenu so updatePointsTitle can retitle the item later; it is null
     * until the menu is created.
     */
    private var optionsMenu: Menu? = null

    private var page: Int = 1
    /**
     * True while a request is in flight, and also once the last page has been read.
     */
    private var isLoadingOrDone = false
    private var refreshing = false
    /**
     * Shared registry that receives the points value on every title update.
     */
    private val listenerRegistry = ListenerRegistry.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.toolbar_reward))
        // Without this call onCreateOptionsMenu is not invoked, so the points item would never
        // appear.
        setHasOptionsMenu(true)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding!!.rewardList.layoutManager = LinearLayoutManager(baseActivity)

        // Clears any rows and adapter kept from an earlier view of this same fragment before page
        // 1 is fetched.
        resetPaging()
        loadRewards(false)

        binding!!.swipeRefresh.setOnRefreshListener { refreshRewards() }
        binding!!.swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
    }

    private fun refreshRewards() {
        resetPaging()
        binding!!.noRewardsText.text = getString(R.string.loading)
        binding!!.rewardList.visibility = View.GONE
        binding!!.noRewardsText.visibility = View.VISIBLE
        loadRewards(true)
    }

    private fun resetPaging() {
        page = 1
        isLoadingOrDone = false
        rewards.clear()
        // The old adapter, still on the list, is told its rows are gone; with it dropped, the next
        // showRewardList builds a new one.
        rewardAdapter?.notifyDataSetChanged()
        rewardAdapter = null
    }

    /**
     * True means there are rewards: the list is shown and the text is hidden. The text
     * is set first so it reads "no rewards" whenever it is visible.
     */
    private fun showEmptyState(hasRewards: Boolean) {
        binding!!.noRewardsText.text = getString(R.string.no_rewards_found)
        binding!!.rewardList.visibility = if (hasRewards) View.VISIBLE else View.GONE
        binding!!.noRewardsText.visibility = if (hasRewards) View.GONE else View.VISIBLE
    }

    private fun showRewardList() {
        binding!!.swipeRefresh.isRefreshing = false
        if (rewardAdapter == null) {
            // Reads the points from the activity's user data; if userData or points is null, the
            // !! throws.
            rewardAdapter = RewardAdapter(this, baseActivity!!, baseActivity!!.userData!!.points!!, rewards)
            rewardAdapter!!.setItemListener(this)
            binding!!.rewardList.adapter = rewardAdapter
        } else {
            rewardAdapter!!.notifyDataSetChanged()
        }
    }

    private fun updatePointsTitle(points: Int) {
        // Listeners get the points even when the menu is absent or the fragment is hidden.
        listenerRegistry.notifyProgress(points)
        if (optionsMenu != null && isVisible) {
            val item = optionsMenu!!.findItem(R.id.point)
            if (item != null)
                item.title = """
                         $points
                         ${getString(R.string.points)}
                    """.trimIndent()
        }
    }

    /**
     * The refresh flag stays set until the next call, and showLoading reads it.
     */
    fun loadRewards(refresh: Boolean) {
        refreshing = refresh
        // The flag also blocks further requests until the response has been handled
        if (!isLoadingOrDone) {
            isLoadingOrDone = true
            val call = apiService!!.getRewards(page)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    /**
     * Restarts from page 1 with refresh false, so the base indicator may show.
     */
    fun reload() {
        resetPaging()
        loadRewards(false)
    }

    /**
     * While a swipe refresh is running, the loading indicator is skipped.
     */
    override fun showLoading() {
        if (!refreshing)
            super.showLoading()
    }

    override fun onResponse(statusCode: Int, responseMessage: String, responseUrl: String, response: String?) {
        super.onResponse(statusCode, responseMessage, responseUrl, response)

        try {
            val jsonObject = JSONObject(response!!)

            if (responseUrl.contains("api/rewards/index")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // Example: page 1 of a one-page result, where pageCount is 1, clears the list
                    // before adding, so the rows are replaced rather than appended.
                    if (page == 0 || jsonObject.getJSONObject("_meta").getInt("pageCount") == 1)
                        rewards.clear()

                    page += 1
                    // Example with pageCount 2: after page 1 the page becomes 2 and the gate opens
                    // again; after page 2 the page becomes 3 > 2, so the gate stays shut until
                    // resetPaging.
                    isLoadingOrDone = page > jsonObject.getJSONObject("_meta").getInt("pageCount")
                    val size = jsonObject.getJSONArray("list").length()
                    if (size > 0) {
                        var i = 0
                        do {
                            val reward =
                                GsonHelper.getInstance().fromJson(jsonObject.getJSONArray("list").getJSONObject(i).toString(), RewardData::class.java)
                            rewards.add(reward)
                            i++
                        } while (i < size)
                    }

                    // The points come from the activity's user data, not from this reply, and are
                    // stored under "user_points" as well as shown in the menu.
                    updatePointsTitle(baseActivity!!.userData!!.points!!)
                    preferences!!.putInt("user_points", baseActivity!!.userData!!.points!!)
                    // The choice is based on the whole accumulated list, so an empty later page
                    // does not hide earlier rows.
                    showEmptyState(rewards.size > 0)
                    showRewardList()
                } else {
                    // Stops the swipe spinner on a non-200 reply, since showRewardList is not
                    // reached, and lets the next request through.
                    binding!!.swipeRefresh.isRefreshing = false
                    isLoadingOrDone = false
                    showEmptyState(false)
                    showError(jsonObject)
                }
            }
        } catch (ex: JSONException) {
            baseActivity!!.logCrash(ex)
            // On malformed JSON the spinner stops and the gate reopens, while the visible list and
            // text stay as they were.
            binding!!.swipeRefresh.isRefreshing = false
            isLoadingOrDone = false
        }

    }

    override fun onRefresh(vararg itemData: Any) {
        // Continues paging from the current page without a reset.
        loadRewards(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        inflater.inflate(R.menu.points_menu, menu)
        // Titles the new menu item at once with the current points.
        updatePointsTitle(baseActivity!!.userData!!.points!!)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.point)
            return true
        return super.onOptionsItemSelected(item)
    }
}
