package com.misavio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misavio.activity.MainActivity
import lib.network.api.client.RequestHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File

/** Helpers of the project and task tests: main screen, container, rows, menu, dialogs, backend reads. */
abstract class TaskScreens : BackendTest() {
    lateinit var activity: MainActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)) {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Opens the main screen as a push notification about task [taskId] does. */
    fun launchTask(taskId: Int) = launch(Intent(context, MainActivity::class.java).putExtra("map", Bundle().apply {
        putString("controller", "task"); putString("action", "view")
        putString("detail", """{"id":1,"model_type":"app\\models\\Task","model_id":$taskId}""")
    }))

    fun launchProject(id: Int) = launch(Intent(context, MainActivity::class.java).setData(Uri.parse("http://127.0.0.1/project/$id")))

    fun openMyTasks(email: String = "demo@example.com") {
        signIn(email)
        launch()
        activity.findViewById<ListView>(R.id.drawerLV).performItemClick(null, 2, 2)
        idle()
    }

    fun str(id: Int): String = context.getString(id)

    inline fun <reified T> page(): View = shown()!!.childFragmentManager.fragments.first { it is T }.requireView()

    fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    fun text(id: Int, root: View = activity.window.decorView): String = root.findViewById<TextView>(id).text.toString()

    fun tap(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id).performClick().also { idle() }

    fun count(list: RecyclerView?) = list?.adapter?.itemCount ?: 0
    /** Lays [list] out scrolled to [position] (binding it); returns that row. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Pulls [layout] down (runs its refresh listener). */
    fun pull(layout: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun toolbar() = activity.findViewById<Toolbar>(R.id.toolbar)

    fun menu(id: Int) {
        waitFor { toolbar().menu.findItem(id) != null }
        toolbar().menu.performIdentifierAction(id, 0)
        idle()
    }

    fun badge(): TextView {
        waitFor { toolbar().menu.findItem(R.id.notification) != null }
        return toolbar().menu.findItem(R.id.notification).actionView!!.findViewById(R.id.cart_badge)
    }

    /** Text of the last result or message dialog showing, or null. */
    fun dialogText(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && message(it) != null }?.let { message(it) }

    private fun message(dialog: android.app.Dialog): String? =
        (dialog.findViewById<TextView?>(R.id.msgTV) ?: dialog.findViewById<TextView?>(R.id.messageTV))?.text?.toString()

    fun nextStarted(): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    fun token(): String? = (RequestHandler.factory.create(context) as RequestHandler).getToken()

    fun api(path: String, post: String? = null): JSONObject {
        val builder = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer ${token()}")
        if (post != null) builder.post(post.toRequestBody())
        return JSONObject(OkHttpClient().newCall(builder.build()).execute().body!!.string())
    }

    fun taskState(id: Int) = api("api/task/index?id=$id").getJSONObject("detail").getInt("state_id")

    /** Restarts the backend with the seed changed by [edit]. */
    fun reseed(edit: (JSONObject) -> Unit) {
        val seed = JSONObject(File("stubs/server/seed.json").readText())
        edit(seed)
        val port = server.port()
        server.stop()
        server = BackendServer(port, seed.toString())
    }
}
