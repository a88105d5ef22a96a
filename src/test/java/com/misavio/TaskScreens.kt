/*
 * Shared base for the project and task tests. It keeps the launched MainActivity in a field, opens
 * that activity the way a push notification or a deep link would, and offers lookups for rows, the
 * menu and the badge, plus direct reads from the backend. Subclasses must call launch, or a helper
 * built on it, before touching activity, because the field is lateinit. reseed and badGateway
 * replace the inherited server on the same port, so requests sent after the swap still go to that
 * port.
 */
package com.misavio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.misavio.activity.MainActivity
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import server.BackendServer
import java.io.File
import java.net.InetSocketAddress

/** Helpers of the project and task tests: main screen, rows, menu, backend reads. */
abstract class TaskScreens : BackendTest() {
    /**
     * Set only by launch; reading it before the first launch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: MainActivity

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)) {
        activity = launchMain(intent)
    }

    /** Opens the main screen as a push notification about task [taskId] does. */
    fun launchTask(taskId: Int) = launch(Intent(context, MainActivity::class.java).putExtra("map", Bundle().apply {
        // The extras copy a notification payload: controller task, action view, and a JSON detail
        // whose model_id carries the task id.
        putString("controller", "task"); putString("action", "view")
        putString("detail", """{"id":1,"model_type":"app\\models\\Task","model_id":$taskId}""")
    }))

    /**
     * Opens main with a project deep-link URI whose last path segment is the id.
     */
    fun launchProject(id: Int) = launch(Intent(context, MainActivity::class.java).setData(Uri.parse("http://127.0.0.1/project/$id")))

    fun openMyTasks(email: String = "demo@example.com") {
        signIn(email)
        launch()
        // openMyTasks treats the drawer entry at position 2 as My Tasks.
        activity.findViewById<ListView>(R.id.drawerLV).performItemClick(null, 2, 2)
        idle()
    }

    fun str(id: Int): String = context.getString(id)

    /**
     * Returns the view of the first child fragment of type T inside the fragment that
     * current(activity) gives; first throws if there is none.
     */
    inline fun <reified T> page(): View = current(activity)!!.childFragmentManager.fragments.first { it is T }.requireView()

    fun text(id: Int, root: View = activity.window.decorView): String = text(root, id)

    /**
     * The idle after the click lets the work the click posted run before the caller checks
     * anything.
     */
    fun tap(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id).performClick().also { idle() }

    /**
     * A null list or adapter counts as zero rows, so waitFor conditions can poll before the list
     * exists.
     */
    fun count(list: RecyclerView?) = list?.adapter?.itemCount ?: 0
    /** Lays [list] out scrolled to [position] (binding it); returns that row. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Measuring and laying out at a fixed 480 × 800 binds the rows in view; without this step
        // there is no holder for position, and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun toolbar() = activity.findViewById<Toolbar>(R.id.toolbar)

    fun menu(id: Int) {
        // The item is awaited until the toolbar menu has it, and only then triggered.
        waitFor { toolbar().menu.findItem(id) != null }
        toolbar().menu.performIdentifierAction(id, 0)
        idle()
    }

    fun badge(): TextView {
        waitFor { toolbar().menu.findItem(R.id.notification) != null }
        // The badge is the cart_badge view inside the notification item's action view.
        return toolbar().menu.findItem(R.id.notification).actionView!!.findViewById(R.id.cart_badge)
    }

    fun taskState(id: Int) = api("api/task/index?id=$id").getJSONObject("detail").getInt("state_id")

    /** Restarts the backend with the seed changed by [edit]. */
    fun reseed(edit: (JSONObject) -> Unit) {
        // Reads the seed file relative to the working directory; edit changes the parsed JSON in
        // place before it is serialised for the new server.
        val seed = JSONObject(File("stubs/server/seed.json").readText())
        edit(seed)
        val port = server.port()
        // The old server stops first so the new one can bind the same port.
        server.stop()
        server = BackendServer(port, seed.toString())
    }

    /** Runs [block] while a gateway's HTML error page answers in the backend's place; then a fresh backend is back. */
    fun badGateway(block: () -> Unit) {
        val port = server.port()
        server.stop()
        // A plain JDK HttpServer answers every path with status 502 and an HTML body, so the app
        // receives a non-JSON error.
        val bad = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        bad.createContext("/") { val b = "<html>502 Bad Gateway</html>".toByteArray(); it.sendResponseHeaders(502, b.size.toLong()); it.responseBody.use { o -> o.write(b) } }
        bad.start()
        // finally stops the 502 server and starts a fresh backend on the port even when block
        // throws.
        try { block() } finally { bad.stop(0); server = BackendServer.start(port) }
    }
}
