/*
 * Covers the rewards home and its Offers tab: the points header and tabs, which tab a notification
 * opens, paging of offers, the stored points, the points check before the recharge screen,
 * reloading and one-time loading when tabs change, and the mobile recharge form with its checks
 * and a backend refusal. home() and offers() return the data bindings of the home and of its
 * Offers page. offers() polls the home's child fragments until that page has a view.
 * openRecharge() goes from the drawer through an offer row to MobileRechargeFragment.
 */
package com.misavio

import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.databinding.EditButtonBinding
import com.misavio.databinding.FragmentHomeNewBinding
import com.misavio.databinding.RewardsBinding
import com.misavio.reward.home.RewardDetailsFragment
import com.misavio.reward.home.RewardsFragment
import com.misavio.reward.home.RewardsHomeFragment
import com.misavio.rewards.recharge.MobileRechargeFragment
import lib.network.api.client.RequestHandler
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsTest : RewardsScreens() {

    /**
     * The `!!` expects the fragment's view to exist already.
     */
    private fun home(f: RewardsHomeFragment) = DataBindingUtil.getBinding<FragmentHomeNewBinding>(f.view!!)!!

    private fun offers(home: RewardsHomeFragment): RewardsBinding {
        lateinit var page: RewardsFragment
        // Assigns `page` inside the poll, so the fragment found on the passing check is the one
        // whose binding is returned.
        waitFor { (home.childFragmentManager.fragments.firstOrNull { it is RewardsFragment && it.view != null } as RewardsFragment?)?.also { page = it } != null }
        return DataBindingUtil.getBinding(page.view!!)!!
    }

    @Test
    fun rewardsHomeShowsPointsTabsRefreshesUserAndOpensDrawer() {
        signIn()
        // The backend adds 11 points, so the stored user goes from 150 to 161 once the check runs.
        server.approveTask(2) // its 11 points are added on the backend
        val activity = launchMain()
        val b = home(openRewardsFromDrawer(activity))
        // Read at once, this still shows the 150 points the user had at sign-in.
        assertEquals("150", b.countText.text.toString())
        assertEquals(listOf("Offers", "Claimed"), (0..1).map { b.tabs.getTabAt(it)!!.text.toString() })
        waitFor { activity.userData!!.points == 161 } // api/user/check refreshed the stored user
        b.drawerImage.performClick()
        // The drawer opens with an animation, so time is advanced and frames are drawn before the
        // check.
        settle(activity)
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.LEFT))
    }

    @Test
    fun notificationsOpenTheirTabWithEachListOnceAndGuestIsSentToLogin() {
        signIn()
        val activity = openClaimedFromNotification()
        val home = currentOnceShown<RewardsHomeFragment>(activity)
        val b = home(home)
        val rows = rows(claimed(home).rewardList, 2)
        waitForAnswers(activity)
        // Both the tab and the pager sit on position 1, Claimed.
        assertEquals(1 to 1, b.tabs.selectedTabPosition to b.viewpagerVP.currentItem)
        assertTrue(claimed(home).root.isShown)
        // taskList stays hidden while a tab page is shown.
        assertEquals(View.GONE, b.taskList.visibility)
        assertEquals("Mobile recharge 50 INR", text(rows[0], R.id.titleTaskTV))
        rows[0].performClick()
        currentOnceShown<RewardDetailsFragment>(activity)

        // selectedPos 0 opens the home on Offers.
        activity.replaceFragment(RewardsHomeFragment(), bundleOf("selectedPos" to 0)) // a Reward notification row
        val offersHome = currentOnceShown<RewardsHomeFragment>(activity)
        rows(offers(offersHome).rewardList, 5)
        waitForAnswers(activity)
        assertEquals(0, home(offersHome).tabs.selectedTabPosition)
        assertEquals(View.GONE, home(offersHome).taskList.visibility)

        (RequestHandler.factory.create(context) as RequestHandler).setAccessToken(null)
        home(offersHome).tabs.getTabAt(1)!!.select()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginSignUpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offersListPagesStoresPointsAndOpensRechargeOnlyWithEnoughPoints() {
        signIn()
        // Seven more rewards make 12 offers: a first page of 10 and a second page of 2.
        for (i in 1..7) server.addReward("Voucher $i", 20)
        val activity = launchMain()
        val list = offers(openRewardsFromDrawer(activity)).rewardList
        val rows = rows(list, 10)
        rows(list, 12) // the last row asked for page 2
        assertEquals("Mobile recharge 10 INR", text(rows[0], R.id.titleTaskTV))
        assertEquals("10", text(rows[0], R.id.pointsTV))
        assertTrue(text(rows[0], R.id.descTaskTV).matches(Regex("A 10 INR prepaid recharge.\nValid till \\d{4}-.+ - \\d{4}-.+")))
        // The user's points are saved in the default shared preferences under user_points.
        assertEquals(150, PreferenceManager.getDefaultSharedPreferences(context).getInt("user_points", -1))

        // 200 is more than the user's 150, so a snackbar refuses the tap.
        rows[3].performClick() // 200 points
        waitFor { snackbar(activity) == "Your points are not sufficient for this recharge" }
        // 100 fits within 150, so the recharge screen opens.
        rows[2].performClick() // 100 points
        currentOnceShown<MobileRechargeFragment>(activity)
    }

    @Test
    fun offersReloadedWhileShownScrollAndTabsActOnceAfterADetail() {
        signIn()
        val activity = launchMain()
        val home = openRewardsFromDrawer(activity)
        val tabs = home(home).tabs
        val list = offers(home).rewardList
        rows(list, 5)
        // Measured 100 pixels high instead of the 6000 that rows() uses.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100) // a short screen: lower rows are bound on scrolling
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select() // Offers again: the list reloads
        // Scrolling while the reload is pending must still end with the 10 INR recharge in the
        // first row.
        list.scrollBy(0, 400) // before the reply
        assertEquals("Mobile recharge 10 INR", text(rows(list, 5)[0], R.id.titleTaskTV))

        tabs.getTabAt(1)!!.select()
        // Opening a detail and coming back checks that the tabs still act once afterwards.
        rows(claimed(home).rewardList, 2)[0].performClick()
        currentOnceShown<RewardDetailsFragment>(activity)
        activity.supportFragmentManager.popBackStack()
        currentOnceShown<RewardsHomeFragment>(activity)
        waitForAnswers(activity)
        assertEquals(2, claimed(home).rewardList.adapter!!.itemCount) // Claimed, back in view, loaded once
        (RequestHandler.factory.create(context) as RequestHandler).setAccessToken(null)
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        assertEquals(LoginSignUpActivity::class.java.name, nextStarted(activity).component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity) // one login screen for one tap
    }

    /**
     * Opens rewards from the drawer, taps offer [row] and returns the recharge form's binding; row
     * 2 is the 100-point recharge.
     */
    private fun openRecharge(activity: MainActivity, row: Int): EditButtonBinding {
        rows(offers(openRewardsFromDrawer(activity)).rewardList, 5)[row].performClick()
        return DataBindingUtil.getBinding(currentOnceShown<MobileRechargeFragment>(activity).view!!)!!
    }

    @Test
    fun mobileRechargeRedeemsPointsAndGoesBack() {
        signIn()
        val activity = launchMain()
        val b = openRecharge(activity, 2)
        b.editText.setText("9876543210")
        b.button.performClick()
        waitFor { dialogText() == "Request submitted successfully" }
        // 150 minus 100 leaves 50 on the backend.
        assertEquals(50, api("api/user/check", FormBody.Builder().build()).getJSONObject("detail").getInt("points"))
        // The newest redeem is first on page 1 and keeps the number that was typed.
        val newest = api("api/rewards/reward-redeem?page=1").getJSONArray("list").getJSONObject(0)
        assertEquals("9876543210", newest.getString("contact_no"))
        assertEquals(100, newest.getJSONObject("reward").getInt("points"))
        // Yes on the result dialog goes back to the rewards home.
        resultDialog()!!.findViewById<View>(R.id.yesTV).performClick()
        currentOnceShown<RewardsHomeFragment>(activity)
    }

    @Test
    fun mobileRechargeChecksNumberAndShowsBackendRefusal() {
        signIn()
        val activity = launchMain()
        val b = openRecharge(activity, 2) // 100 of the 150 points
        api("api/rewards/redeem?id=3", FormBody.Builder().add("RewardRedeem[contact_no]", "12345").build()) // 50 left
        // An empty field is refused before any request is sent.
        b.button.performClick()
        assertEquals("Please enter mobile number", dialogText())
        // Four digits is too short to pass.
        b.editText.setText("1234")
        b.button.performClick()
        assertEquals("Please enter a valid number", dialogText())
        b.editText.setText("9876543210")
        b.button.performClick()
        // The number is valid, but only 50 points are left, so the backend refuses and the dialog
        // shows its failure view.
        waitFor { dialogText() == "You do not have enough points to redeem this reward." }
        assertEquals(View.VISIBLE, resultDialog()!!.findViewById<View>(R.id.failedView).visibility)
        // Still 3 redeems: the two the user had plus the one made through api() above.
        assertEquals(3, api("api/rewards/reward-redeem?page=1").getJSONArray("list").length())
        // The form stays open after a refusal.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MobileRechargeFragment)
    }
}
