/*
 * Shows the rewards home screen: a pager with an offers page and a claimed page under tabs, a
 * points count, a drawer button and an account check. When the view is created, the fragment sets
 * up its views, asks the server to check the account, builds the pager and tabs, and then moves to
 * the page named in its arguments. Offers and claimed rewards are fetched one page at a time
 * through the activity's session, and the replies are handled in onResponse. That method picks a
 * branch by the reply URL, appends the parsed items to the held lists and shows them in taskList.
 * The paging counters and loading flags are shared by the load methods, the reset methods and
 * onResponse.
 */
package com.misavio.reward.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.misavio.R
import com.misavio.ResourceIds
import com.misavio.activity.MainActivity
import com.misavio.adapter.RewardAdapter
import com.misavio.adapter.RewardHistoryAdapter
import com.misavio.adapter.TwoTabPagerAdapter
import com.misavio.base.BaseFragment
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.databinding.FragmentHomeNewBinding
import com.misavio.model.profile.UserProfile
import com.misavio.user.Reward
import com.misavio.model.task.RewardData
import com.misavio.swipe.Snackbar
import com.misavio.swipe.SnackbarHelper
import com.misavio.swipe.SnackbarLayout
import com.misavio.utils.GsonHelper
import com.misavio.utils.ListenerRegistry

import lib.network.request.core.ParamsBuilder

import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself to every request it sends as the callback, so each reply arrives in onResponse
 * below, whichever tab sent it.
 */
class RewardsHomeFragment : BaseFragment(), ListenerRegistry.ProgressListener, BaseRecyclerAdapter.ItemListener {

    /**
     * Kept across view recreation: onCreateView inflates only when this is null, so returning from
     * the back stack reuses the same views and listeners.
     */
    private var binding: FragmentHomeNewBinding? = null
    private var pagerAdapter: TwoTabPagerAdapter? = null
    /**
     * Blocks a new offers request while true; onResponse also leaves it true once the last page
     * has been read.
     */
    private var offersLoading = false
    private var claimedLoading = false
    /**
     * Starts at 0 and becomes 1 only after resetClaimed, so the first claimed request made before
     * any reset asks for page 0.
     */
    private var claimedPage = 0
    private var offersAdapter: RewardAdapter? = null
    private var claimedAdapter: RewardHistoryAdapter? = null
    private var refreshing = false
    private var menu: Menu? = null
    /**
     * 0 means offers and 1 means claimed; onRefresh uses it to choose which list loads its next
     * page.
     */
    private var selectedTab = 0

    private val pointsManager = ListenerRegistry.getInstance()

    /**
     * The next offers page to request; onResponse raises it by one after each successful reply.
     */
    private var offersPage = 1

    private val offers = ArrayList<RewardData>()
    private val claimedItems = ArrayList<Reward>()

    /**
     * Opens the pager on the page that "selectedPos" names (0 offers, 1 claimed); the tabs follow
     * the pager.
     */
    private fun restoreSelectedTab() {
        val args = arguments ?: return
        selectedTab = args.getInt("selectedPos")
        // Posted so that the pager moves once its pages exist and have started.
        binding!!.viewpagerVP.post { binding!!.viewpagerVP.setCurrentItem(selectedTab, false) }
    }

    @Suppress("DEPRECATION")
    private fun setupViews() {
        binding!!.drawerImage.setOnClickListener {
            // Assumes the host is a MainActivity whose layout has drawerLayout; any other host
            // fails this cast.
            val drawerLayout = (baseActivity as MainActivity).findViewById<View>(R.id.drawerLayout) as DrawerLayout
            drawerLayout.openDrawer(Gravity.LEFT)
        }
        fetchAccountData()
        binding!!.taskList.visibility = View.GONE
        binding!!.viewpagerVP.visibility = View.VISIBLE
        binding!!.taskLayout.visibility = View.GONE
        binding!!.rewardLayout.visibility = View.GONE
        // Needs the activity's user data and points to be loaded already; it shows the points held
        // when the view is set up.
        binding!!.countText.text = baseActivity!!.userData!!.points!!.toString()
        setupPager(binding!!.viewpagerVP)
        // The kept binding still holds the listener added when the view was first made.
        binding!!.tabs.clearOnTabSelectedListeners()
        binding!!.tabs.setupWithViewPager(binding!!.viewpagerVP)
        binding!!.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding!!.viewpagerVP.setCurrentItem(tab.position, true)
                when (tab.position) {
                    // Gets the fragment at the current position from the pager adapter and reloads
                    // it only if it is the offers page; any exception is logged instead of thrown.
                    0 -> try {
                        if (binding!!.viewpagerVP.adapter != null) {
                            val fragment = binding!!.viewpagerVP.adapter!!
                                .instantiateItem(binding!!.viewpagerVP, binding!!.viewpagerVP.currentItem) as Fragment
                            if (fragment is RewardsFragment) {
                                fragment.reload()
                            }
                        }
                    } catch (ex: Exception) {
                        baseActivity!!.logCrash(ex)
                    }

                    // The pager has already moved to the claimed page, but a user without a
                    // session token is sent to the login screen instead.
                    1 -> if (session!!.token == null) {
                        baseActivity!!.openLoginScreen()
                    }

                    else -> {}
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding!!.offersTV.setOnClickListener {
            selectedTab = 0
            // Clears the held offers and drops the adapter, so the next reply builds a fresh
            // RewardAdapter on page 1 instead of appending to the old list.
            resetOffers()
            loadOffers(false)
            highlightTab(binding!!.offersTV, binding!!.claimedTV)
        }
        binding!!.claimedTV.setOnClickListener {
            selectedTab = 1
            // Resets offers as well, so a later return to offers starts again from page 1.
            resetOffers()
            resetClaimed()
            loadClaimed(false)
            highlightTab(binding!!.claimedTV, binding!!.offersTV)
        }
    }

    private fun fetchAccountData() {
        // Runs only with a session token. The server's reply to the user check is handled by the
        // "api/user/check" branch of onResponse, which stores the returned profile or shows its
        // message.
        if (session!!.token != null) {
            val builder = ParamsBuilder()
            if (session!!.token != null) {
                builder.put("AuthSession[device_token]", baseActivity!!.fetchDeviceToken()!!)
                if (baseActivity!!.isNetworkAvailable) {
                    val call = apiService!!.checkUser(builder.build())
                    session?.execute(call, this)
                } else {
                    // Offer a retry while offline
                    SnackbarHelper.show(
                        Snackbar.make(baseActivity)
                            .setLayoutType(SnackbarLayout.SINGLE_LINE)
                            .setMessage("No internet connection try again")
                            .setDuration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                            .setActionText("RETRY")
                            .setActionListener {
                                // The retry repeats the whole check, so it can post another
                                // snackbar if the device is still offline.
                                fetchAccountData()
                                SnackbarHelper.current()?.dismiss()
                            }
                    ).show()
                }
            }
        }
    }

    private fun resetOffers() {
        offersPage = 1
        offersLoading = false
        offers.clear()
        // A null adapter makes updateOffersList build a new adapter and attach it to taskList on
        // its next call.
        offersAdapter = null
    }

    private fun resetClaimed() {
        claimedPage = 1
        claimedLoading = false
        claimedItems.clear()
        claimedAdapter = null
    }

    private fun updateOffersList() {
        // On the first call it builds the adapter and attaches it to taskList. Later calls only
        // notify, because offers is changed in place.
        if (offersAdapter == null) {
            offersAdapter = RewardAdapter(this, baseActivity!!, baseActivity!!.userData!!.points!!, offers)
            offersAdapter!!.setItemListener(this)
            binding!!.taskList.adapter = offersAdapter
        } else {
            offersAdapter!!.notifyDataSetChanged()
        }
    }

    private fun updateClaimedList() {
        // On the first call it builds the adapter and attaches it to taskList, which replaces any
        // offers adapter there; later calls only notify.
        if (claimedAdapter == null) {
            claimedAdapter = RewardHistoryAdapter(baseActivity!!, claimedItems, this)
            claimedAdapter!!.setItemListener(this)
            binding!!.taskList.adapter = claimedAdapter
        } else {
            claimedAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Marks the selected label with white text on the rectangle drawable and the other with gray
     * text on a transparent background.
     */
    private fun highlightTab(selected: TextView, unselected: TextView) {
        selected.setTextColor(ContextCompat.getColor(baseActivity!!, R.color.White))
        selected.background = ContextCompat.getDrawable(baseActivity!!, R.drawable.ic_rectangle_8_2x)
        unselected.setTextColor(ContextCompat.getColor(baseActivity!!, R.color.Gray))
        unselected.setBackgroundColor(ContextCompat.getColor(baseActivity!!, R.color.transparent))
    }

    private fun setupPager(viewPager: ViewPager) {
        // A new adapter is built on every setupViews call. Its page order (offers at 0, claimed at
        // 1) matches the "selectedPos" values and the positions used by the tab listener.
        pagerAdapter = TwoTabPagerAdapter(childFragmentManager)
        pagerAdapter!!.addFragment(RewardsFragment(), getString(R.string.offers))
        pagerAdapter!!.addFragment(RedeemHistoryFragment(), getString(R.string.claimed))
        viewPager.adapter = pagerAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun updatePoints(count: Int) {
        // Listeners get the new count before the menu is checked, so they are told even when no
        // menu item is updated.
        pointsManager.notifyProgress(count)
        if (menu != null && isVisible) {
            val item = menu!!.findItem(R.id.point)
            // trimIndent removes the shared indent, so the title is the count on one line and the
            // points label on the next, for example "120" above the label.
            item?.title = """
     $count
     ${getString(R.string.points)}
     """.trimIndent()
        }
    }

    fun loadOffers(refreshing: Boolean) {
        this.refreshing = refreshing
        // A second call while a request is outstanding, or after the last page, sends nothing.
        if (!offersLoading) {
            offersLoading = true
            val call = apiService!!.getRewards(offersPage)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    fun loadClaimed(refreshing: Boolean) {
        this.refreshing = refreshing
        if (!claimedLoading) {
            claimedLoading = true
            // Claimed pages count from 1, like offers (the server reads page 0 as page 1).
            val call = apiService!!.redeemReward(claimedPage)
            baseActivity?.authSession?.execute(call, this)
        }
    }

    fun openRewardDetail(reward: Reward?) {
        val bundle = Bundle()
        bundle.putParcelable("data", reward)
        val fragment = RewardDetailsFragment()
        fragment.arguments = bundle
        // Replaces the activity's container and adds the step to the back stack, so Back returns
        // to this fragment and its kept binding.
        baseActivity!!.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    override fun onResponse(
        statusCode: Int,
        responseMessage: String,
        responseUrl: String,
        data: String?
    ) {
        super.onResponse(statusCode, responseMessage, responseUrl, data)
        try {
            val jsonData = JSONObject(data!!)
            when {
                // Example with pageCount 3: the reply to page 3 raises offersPage to 4, and 4 > 3
                // leaves offersLoading true, so no more pages load until resetOffers. With
                // pageCount 1 the list is cleared first, so each reply replaces the list instead
                // of appending to it.
                responseUrl.contains("api/rewards/index") -> {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        if (offersPage == 0 || jsonData.getJSONObject("_meta").getInt("pageCount") == 1) {
                            offers.clear()
                        }
                        offersPage++
                        offersLoading = offersPage > jsonData.getJSONObject("_meta").getInt("pageCount")

                        val count = jsonData.getJSONArray("list").length()
                        if (count > 0) {
                            for (i in 0 until count) {
                                val offer = GsonHelper.instance.fromJson(jsonData.getJSONArray("list").getJSONObject(i).toString(), RewardData::class.java)
                                offers.add(offer)
                            }
                        }
                        // The points come from the activity's user data, not from this reply. They
                        // are pushed to listeners and saved under "user_points" each time a page
                        // arrives.
                        updatePoints(baseActivity!!.userData!!.points!!)
                        preferences!!.putInt("user_points", baseActivity!!.userData!!.points!!)

                        // An empty page that arrives after earlier pages still shows the list,
                        // because the check is on the whole held list.
                        showEmptyState(offers.size > 0)
                        updateOffersList()
                    } else {
                        // offersLoading is not cleared here, so this failure does not open the way
                        // for another request.
                        showEmptyState(false)
                        showError(jsonData)
                    }
                }
                responseUrl.contains("api/rewards/reward-redeem") -> {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        if (jsonData.has("_meta")) {
                            if (claimedPage == 0) {
                                claimedItems.clear()
                            }
                            // The counter and flag advance only when the reply carries "_meta".
                            // The held list is kept and later pages are appended.
                            claimedPage++
                            claimedLoading = claimedPage > jsonData.getJSONObject("_meta").getInt("pageCount")
                        }
                        // When the reply has an "error" field, its text replaces the list, even if
                        // items were loaded before.
                        if (jsonData.has("error")) {
                            binding!!.noRewardsText.visibility = View.VISIBLE
                            binding!!.taskList.visibility = View.GONE
                            binding!!.noRewardsText.text = jsonData.getString("error")
                        } else {
                            val count = jsonData.getJSONArray("list").length()
                            if (count > 0) {
                                for (i in 0 until count) {
                                    val reward = GsonHelper.instance.fromJson(jsonData.getJSONArray("list").getJSONObject(i).toString(), Reward::class.java)
                                    claimedItems.add(reward)
                                }
                            }
                            if (claimedItems.size > 0) {
                                binding!!.noRewardsText.visibility = View.GONE
                                binding!!.taskList.visibility = View.VISIBLE
                                updateClaimedList()
                            } else {
                                binding!!.noRewardsText.visibility = View.VISIBLE
                                binding!!.taskList.visibility = View.GONE
                                binding!!.noRewardsText.text = getString(R.string.no_rewards_found)
                            }
                        }
                    } else {
                        // The flag is cleared on failure, so the next loadClaimed call asks for
                        // the same page again.
                        claimedLoading = false
                        showError(jsonData)
                    }
                }
                responseUrl.contains("api/user/check") -> {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        if (jsonData.has("detail")) {
                            // The profile is handed to the activity, and later code reads points
                            // and other user data from there.
                            val profile = Gson().fromJson(jsonData.getJSONObject("detail").toString(), UserProfile::class.java)
                            baseActivity!!.setUserData(profile)
                        } else if (jsonData.has("message")) {
                            showSnackbar(jsonData.getString("message"))
                        }
                    }
                }
            }
        } catch (ex: JSONException) {
            baseActivity!!.logCrash(ex)
        }
    }

    override fun onRefresh(vararg itemData: Any) {
        // Both branches load the next page of the held list, with refreshing passed as false.
        if (selectedTab == 0) {
            loadOffers(false)
        } else {
            loadClaimed(false)
        }
    }

    /**
     * Always resets the empty text to the default message, even when the list is shown, so an
     * older error message does not remain.
     */
    private fun showEmptyState(hasData: Boolean) {
        binding!!.noRewardsText.text = getString(R.string.no_rewards_found)
        binding!!.taskList.visibility = if (hasData) View.VISIBLE else View.GONE
        binding!!.noRewardsText.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    override fun onProgress(pointCount: Int) {}

    /**
     * Returning the kept root means the state of the views survives a trip through the back stack.
     * That is why setupViews clears the old tab listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_new, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.upperLayout.visibility = View.VISIBLE
        setHasOptionsMenu(true)
        // The listener is set again on each view creation, and onProgress ignores the counts it
        // receives.
        pointsManager.setListener(this)
        setupViews()
        // This runs after setupViews, so the pager and its tabs exist.
        restoreSelectedTab()
    }
}
