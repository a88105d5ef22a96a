package com.misavio

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.misavio.activity.MainActivity
import com.misavio.databinding.MainDrawerBaseBinding
import com.misavio.reward.home.RewardsFragment2
import lib.network.api.client.RequestHandler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Shared steps of the reward tests: open the rewards screen, read rows, dialogs and snackbars, ask the backend. */
abstract class RewardsScreens : BackendTest() {

    /** Clicks drawer entry 3 (rewards) and returns the rewards home that opened in the container. */
    fun openRewardsFromDrawer(activity: MainActivity): RewardsFragment2 {
        val nav = DataBindingUtil.getBinding<MainDrawerBaseBinding>(activity.findViewById(R.id.drawerLayout))!!.navList
        nav.performItemClick(nav.adapter.getView(3, null, nav), 3, 3)
        return current(activity)
    }

    /** Waits until the container holds a fragment of type [T] with its view, and returns it. */
    inline fun <reified T : Fragment> current(activity: MainActivity): T {
        var f: Fragment? = null
        waitFor { f = activity.supportFragmentManager.findFragmentById(R.id.container); f is T && f!!.view != null }
        return f as T
    }

    /** Starts the main screen as a "redeem" push notification does; it opens the rewards home on Claimed. */
    fun openClaimedFromNotification(): MainActivity {
        val map = android.os.Bundle().apply {
            putString("controller", "rewards"); putString("action", "redeem")
            putString("detail", """{"id":1,"model_type":"app\\models\\RewardRedeem","model_id":1}""")
        }
        val intent = android.content.Intent(context, MainActivity::class.java).putExtra("map", map)
        return org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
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

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Message of the latest result dialog (BaseActivity.showSuccessDialog). */
    fun resultDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.msgTV) != null }

    fun dialogMessage(): String? = resultDialog()?.let { text(it.window!!.decorView, R.id.msgTV) }

    fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Calls the backend as the signed-in user (POST when [form] is given). */
    fun api(path: String, form: FormBody? = null): JSONObject {
        val token = (RequestHandler.factory.create(context) as RequestHandler).token
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token")
        if (form != null) request.post(form)
        return JSONObject(OkHttpClient().newCall(request.build()).execute().body!!.string())
    }
}
