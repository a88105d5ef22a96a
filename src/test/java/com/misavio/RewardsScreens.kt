package com.misavio

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.misavio.activity.MainActivity
import com.misavio.databinding.RewardsBinding
import com.misavio.reward.home.RedeemHistoryFragment
import com.misavio.reward.home.RewardsHomeFragment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the reward tests: open the rewards screen, read rows and snackbars. */
abstract class RewardsScreens : BackendTest() {

    /** Clicks drawer entry 3 (rewards) and returns the rewards home that opened in the container. */
    fun openRewardsFromDrawer(activity: MainActivity): RewardsHomeFragment {
        clickDrawerEntry(activity, 3)
        return currentOnceShown(activity)
    }

    /** Waits until the container holds a fragment of type [T] with its view, and returns it. */
    inline fun <reified T : Fragment> currentOnceShown(activity: MainActivity): T {
        var f: Fragment? = null
        waitFor { f = current(activity); f is T && f!!.view != null }
        return f as T
    }

    /** Starts the main screen as a "redeem" push notification does; it opens the rewards home on Claimed. */
    fun openClaimedFromNotification(): MainActivity {
        val map = android.os.Bundle().apply {
            putString("controller", "rewards"); putString("action", "redeem")
            putString("detail", """{"id":1,"model_type":"app\\models\\RewardRedeem","model_id":1}""")
        }
        val intent = android.content.Intent(context, MainActivity::class.java).putExtra("map", map)
        return launchMain(intent)
    }

    /** The Claimed page (the redeem history) of [home], once its view exists. */
    fun claimed(home: RewardsHomeFragment): RewardsBinding {
        var page: Fragment? = null
        waitFor { page = home.childFragmentManager.fragments.firstOrNull { it is RedeemHistoryFragment }; page?.view != null }
        return DataBindingUtil.getBinding(page!!.view!!)!!
    }

    /** Lets animations run: time moves on and frames of [activity] are drawn. */
    fun settle(activity: Activity) = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /** Waits until [list] shows [count] rows, then returns them laid out. */
    fun rows(list: RecyclerView, count: Int): List<View> {
        waitFor { list.adapter?.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
