/*
 * Checks the redeem history (the Claimed page of the rewards home) and the redeem detail screen:
 * rows with state badges, empty and refused replies, reloading on return, comments, and the points
 * background for each tier. Redeems are created through api() before the screens open, so the
 * lists include them on first load. server.setRedeemState and server.addReward change backend data
 * directly. Each count passed to rows() must match what the backend returns, because rows() waits
 * for that exact adapter count.
 */
package com.misavio

import android.view.View
import androidx.databinding.DataBindingUtil
import com.misavio.activity.MainActivity
import com.misavio.databinding.FragmentHomeNewBinding
import com.misavio.databinding.RewardsBinding
import com.misavio.databinding.FragmentRewardDetailsBinding
import com.misavio.reward.home.RewardDetailsFragment
import com.misavio.reward.home.RewardsHomeFragment
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RedeemTest : RewardsScreens() {

    /** Opens the rewards home from the drawer and picks its Claimed tab; returns the history page. */
    private fun openHistory(activity: MainActivity = launchMain()): RewardsBinding {
        val home = openRewardsFromDrawer(activity)
        // Tab 1 is Claimed; claimed() then waits until that page has a view.
        DataBindingUtil.getBinding<FragmentHomeNewBinding>(home.view!!)!!.tabs.getTabAt(1)!!.select()
        return claimed(home)
    }

    /**
     * Pairs the state text with the drawable resource its background came from, so one assertion
     * checks both label and colour.
     */
    private fun badge(row: View) = text(row, R.id.stateTV) to shadowOf(row.findViewById<View>(R.id.stateTV).background).createdFromResId

    @Test
    fun redeemHistoryListsRedeemsWithStateBadges() {
        signIn()
        // Keeps the new redeem's id so its state can be changed on the backend.
        val redeemId = api("api/rewards/redeem?id=1", FormBody.Builder().add("RewardRedeem[contact_no]", "12345").build())
            .getJSONObject("detail").getInt("id")
        // State 2 is shown as Canceled with the red background.
        server.setRedeemState(redeemId, 2)
        // Three rows: the new redeem first, then the two this user already had.
        val rows = rows(openHistory().rewardList, 3)
        assertEquals("Mobile recharge 10 INR", text(rows[0], R.id.titleTaskTV))
        // The date is matched by pattern because it depends on when the redeem was made.
        assertTrue(text(rows[0], R.id.validTV).matches(Regex("Created on: \\d{4}-\\d\\d-\\d\\d .+")))
        assertEquals("10", text(rows[0], R.id.pointsTV))
        assertEquals("Canceled" to R.drawable.red_button_background, badge(rows[0]))
        // Pending uses the red background too; only Complete is green.
        assertEquals("Pending" to R.drawable.red_button_background, badge(rows[1]))
        assertEquals("Complete" to R.drawable.green_button_background, badge(rows[2]))
    }

    @Test
    fun redeemHistoryShowsTheBackendErrorInsteadOfTheList() {
        // An account with no redeems, so the page shows its empty text instead of the list.
        signIn("asha@example.com")
        val b = openHistory()
        waitFor { b.noRewardsText.text.toString() == "You have not redeemed any reward yet." }
        assertEquals(View.VISIBLE, b.noRewardsText.visibility)
        assertEquals(View.GONE, b.rewardList.visibility)

        // a pull ends its spinner on this reply, and on a refused one, whose reason is shown
        b.swipeRefresh.isRefreshing = true // the gesture's start
        pull(b.swipeRefresh)
        waitFor { b.noRewardsText.text.toString() == "You have not redeemed any reward yet." }
        // A successful empty reply must also stop the spinner.
        assertFalse(b.swipeRefresh.isRefreshing)
        // After logout the next pull is refused with an invalid-credentials reply, which appears
        // in a dialog while the spinner stops.
        api("api/user/logout", FormBody.Builder().build())
        b.swipeRefresh.isRefreshing = true
        pull(b.swipeRefresh)
        waitFor { dialogText() == "Your request was made with invalid credentials." }
        assertFalse(b.swipeRefresh.isRefreshing)
    }

    @Test
    fun redeemHistoryShownWhenTheAppComesBackIsReloaded() {
        signIn()
        // The controller is kept so the same activity can be paused, stopped and restarted.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = openHistory(app.get()).rewardList
        // Two redeems before the new one.
        rows(list, 2)
        app.pause().stop()
        // A redeem made while the screen is stopped.
        api("api/rewards/redeem?id=1", FormBody.Builder().add("RewardRedeem[contact_no]", "12345").build())
        // On return the list must reload: it grows to 3 rows with the new redeem first.
        app.restart().resume()
        assertEquals("Mobile recharge 10 INR", text(rows(list, 3)[0], R.id.titleTaskTV))
    }

    @Test
    fun redeemDetailShowsRewardAndCommentsAndSendsComment() {
        signIn()
        // The notification opens the rewards home on Claimed.
        val activity = openClaimedFromNotification()
        val list = claimed(currentOnceShown<RewardsHomeFragment>(activity)).rewardList
        // Row 0 is the 50 INR recharge, which opens in the detail screen.
        rows(list, 2)[0].performClick()
        val b = DataBindingUtil.getBinding<FragmentRewardDetailsBinding>(currentOnceShown<RewardDetailsFragment>(activity).view!!)!!
        assertEquals("Mobile recharge 50 INR", b.titleText.text.toString())
        assertTrue(b.validText.text.startsWith("Created on: "))
        assertEquals("50", b.pointsText.text.toString())
        // 50 points gives the ic_green background.
        assertEquals(R.mipmap.ic_green, shadowOf(b.pointsLayout.background).createdFromResId)
        assertEquals("Pending", b.stateText.text.toString())
        val comments = rows(b.commentsList, 2)
        // Each comment row pairs the text with an author label: You for the user's own comment,
        // Admin for the other.
        assertEquals("When will the recharge arrive?" to "You", text(comments[0], R.id.titleTV) to text(comments[0], R.id.messageTV))
        assertEquals("Admin", text(comments[1], R.id.messageTV))

        b.commentText.setText("Thanks")
        // A sent comment adds a third row, clears the field and shows a confirmation dialog.
        b.sendImage.performClick()
        rows(b.commentsList, 3)
        assertEquals("", b.commentText.text.toString())
        // Takes the last showing dialog that has a messageTV, which skips other dialogs still on
        // screen.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.messageTV) != null }
        assertEquals("Comment sent successfully", text(dialog.window!!.decorView, R.id.messageTV))
        // The backend comment list for id 2 now has "Thanks" at index 2.
        assertEquals("Thanks", api("api/rewards/get-comment?id=2").getJSONArray("detail").getJSONObject(2).getString("comment"))

        // Spaces alone count as empty: a snackbar asks for text and the backend still holds 3
        // comments.
        b.commentText.setText("   ")
        b.sendImage.performClick()
        waitFor { snackbar(activity) == "Please enter a comment" }
        assertEquals(3, api("api/rewards/get-comment?id=2").getJSONArray("detail").length())
    }

    @Test
    fun redeemDetailPointsBackgroundFollowsTheTier() {
        signIn()
        // Points mapped to the background each must produce; mapOf keeps insertion order, so
        // entries run 3, 9, 14, 15.
        val tiers = mapOf(3 to R.mipmap.ic_red, 9 to R.mipmap.ic_orange, 14 to R.mipmap.ic_dullblue, 15 to R.mipmap.ic_darkblue)
        for ((points, _) in tiers) {
            // Each reward is redeemed at once, so the last one made, with 15 points, is the
            // newest.
            val id = server.addReward("Tier $points", points)
            api("api/rewards/redeem?id=$id", FormBody.Builder().add("RewardRedeem[contact_no]", "12345").build())
        }
        val activity = openClaimedFromNotification()
        // newest first: 15, 14, 9, 3; back from the detail, the Claimed page is made anew
        tiers.entries.reversed().forEachIndexed { i, (points, art) ->
            rows(claimed(currentOnceShown<RewardsHomeFragment>(activity)).rewardList, 6)[i].performClick()
            val b = DataBindingUtil.getBinding<FragmentRewardDetailsBinding>(currentOnceShown<RewardDetailsFragment>(activity).view!!)!!
            assertEquals(points.toString() to art, b.pointsText.text.toString() to shadowOf(b.pointsLayout.background).createdFromResId)
            // Goes back to the home, then waits for its view before the next pass reads rows.
            activity.supportFragmentManager.popBackStack()
            currentOnceShown<RewardsHomeFragment>(activity)
        }
    }
}
