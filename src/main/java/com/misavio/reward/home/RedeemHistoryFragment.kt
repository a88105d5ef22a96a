/*
 * Shows a paged list of redeemed rewards fetched from the redeem endpoint. A load starts once the
 * page is both visible and started (through setUserVisibleHint or onStart), on swipe refresh, or
 * when the adapter calls onRefresh. Each load goes through the activity's auth session with this
 * fragment as the receiver, and the shared page and loading fields pick which page is asked for
 * and whether a request may go out. onResponse appends parsed Reward items to history, which the
 * adapter reads directly, then switches between the list and the message text. The refreshing flag
 * set by loadHistory decides whether showLoading shows the base indicator.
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
import com.misavio.adapter.RewardHistoryAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.RewardsBinding
import com.misavio.user.Reward
import com.misavio.utils.CallbackHolder
import com.misavio.utils.GsonHelper
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class RedeemHistoryFragment : BaseFragment(), CallbackHolder.Callback, BaseRecyclerAdapter.ItemListener {
    private var binding: RewardsBinding? = null
    private var historyAdapter: RewardHistoryAdapter? = null
    private val history = ArrayList<Reward>()

    private var points: Int = 0
    /**
     * Next page to request, starting at 1; only a 200 reply that carries _meta advances it.
     */
    private var page = 1
    private var loading: Boolean = false

    /**
     * userVisible and started must both be true before a visibility-driven load starts; whichever
     * of setUserVisibleHint or onStart makes the second one true triggers it.
     */
    private var userVisible: Boolean = false
    private var started: Boolean = false
    /**
     * Set by every loadHistory call and read by showLoading; it is true only for a swipe refresh.
     */
    private var refreshing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.toolbar_reward))

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        setupViews()
    }

    private fun setupViews() {
        // Hands this fragment to the shared CallbackHolder instance through its Callback
        // interface.
        CallbackHolder.getInstance().setCallback(this)
        binding!!.rewardList.layoutManager = LinearLayoutManager(baseActivity)

        binding!!.swipeRefresh.setOnRefreshListener { refreshHistory() }
        binding!!.swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
    }

    private fun refreshHistory() {
        resetPaging()
        // The list stays hidden behind the loading text until onResponse picks which of the two to
        // show.
        binding!!.rewardList.visibility = View.GONE
        binding!!.noRewardsText.text = baseActivity!!.getString(R.string.loading)
        binding!!.noRewardsText.visibility = View.VISIBLE
        // Passing true makes showLoading skip the base indicator, because the swipe spinner is
        // already showing.
        loadHistory(true)
    }

    private fun resetPaging() {
        history.clear()
        page = 1
        loading = false
        // Tells the old adapter, still on the list, that its rows are gone, and forces
        // showHistoryList to build a fresh adapter over the cleared list.
        historyAdapter?.notifyDataSetChanged()
        historyAdapter = null
    }

    private fun showHistoryList() {
        // Every 200 reply that reaches here stops the swipe spinner, whether or not rows were
        // added.
        binding!!.swipeRefresh.isRefreshing = false
        if (historyAdapter == null) {
            // The adapter shares the history list, so appended pages only need
            // notifyDataSetChanged. Its rows open their detail through the host, RewardsHomeFragment.
            historyAdapter = RewardHistoryAdapter(baseActivity!!, history, requireParentFragment())
            historyAdapter!!.setItemListener(this)
            binding!!.rewardList.adapter = historyAdapter
        } else {
            historyAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reloads from page 1 each time the page becomes visible, but only while started.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser

        if (isVisibleToUser && started) {
            resetPaging()
            loadHistory(false)
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
        // A page already visible when it starts loads here, as setUserVisibleHint does once
        // started.
        if (userVisible) {
            resetPaging()
            loadHistory(false)
        }
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    fun loadHistory(refresh: Boolean) {
        refreshing = refresh
        // "loading" gates requests. It stays true until a response with _meta, a refused one or an
        // unreadable one clears it, and stays true for good once the last page is read, until
        // resetPaging.
        if (!loading) {
            loading = true

            // Asks for the current page; after a reset this is page 1.
            val call = apiService!!.redeemReward(page)
            baseActivity?.authSession?.execute(call, this)
        }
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
            // A body that is not a JSON object throws JSONException, which the catch below
            // handles.
            val jsonObject = JSONObject(response!!)

            // Replies for other URLs get only the base handling above.
            if (responseUrl.contains("api/rewards/reward-redeem")) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (jsonObject.has("_meta")) {
                        if (page == 0)
                            history.clear()

                        page++
                        loading = page > jsonObject.getJSONObject("_meta").getInt("pageCount")
                    }

                    // An error inside a 200 reply shows its message instead of the list. If the
                    // reply had no _meta, loading is still true here, so only resetPaging lets
                    // another request through.
                    if (jsonObject.has("error")) {
                        binding!!.swipeRefresh.isRefreshing = false
                        binding!!.noRewardsText.visibility = View.VISIBLE
                        binding!!.rewardList.visibility = View.GONE
                        binding!!.noRewardsText.text = jsonObject.getString("error")
                        return
                    }

                    var reward: Reward
                    // A missing "list" key throws JSONException and ends in the catch.
                    val size = jsonObject.getJSONArray("list").length()
                    if (size > 0) {
                        var i = 0
                        // The size > 0 guard keeps the do-while from reading index 0 of an empty
                        // array.
                        do {
                            reward = GsonHelper.getInstance().fromJson(jsonObject.getJSONArray("list").getJSONObject(i).toString(), Reward::class.java)
                            history.add(reward)
                            i++
                        } while (i < size)
                    }

                    // Visibility depends on all pages gathered so far, not just this one.
                    if (history.size > 0) {
                        binding!!.noRewardsText.visibility = View.GONE
                        binding!!.rewardList.visibility = View.VISIBLE
                    } else {
                        binding!!.noRewardsText.visibility = View.VISIBLE
                        binding!!.rewardList.visibility = View.GONE
                    }

                    showHistoryList()

                } else {
                    // A refused request stops the spinner, shows the reason and lets the next
                    // request through.
                    loading = false
                    binding!!.swipeRefresh.isRefreshing = false
                    showError(jsonObject)
                }
            }
        } catch (e: JSONException) {
            // The list and text keep their last state, while loading is cleared so the next call
            // can request again.
            baseActivity!!.logCrash(e)
            loading = false
            binding!!.swipeRefresh.isRefreshing = false
        }

    }

    override fun onRefresh(vararg itemData: Any) {
        // Continues from the current page without resetting, and with refresh false, so the base
        // indicator may show.
        loadHistory(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.points_menu, menu)
        val item = menu.findItem(R.id.point)
        // Two lines: the points value, then the points label, with the shared indentation removed
        // by trimIndent.
        item.title = """
                            $points
                            ${getString(R.string.points)}
                """.trimIndent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps on the points item are consumed here and go no further.
        return if (item.itemId == R.id.point) true else super.onOptionsItemSelected(item)

    }
}
