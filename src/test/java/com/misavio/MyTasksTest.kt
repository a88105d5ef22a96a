/*
 * Robolectric tests of the My Tasks screen: its three tab pages (All Tasks, Pending, Completed),
 * paging, reloading when the app returns, empty and failed loads, the notification badge, the top
 * filters, and the guest case. They rely on TaskScreens helpers such as openMyTasks, page, row,
 * count, tap, text, pull and badGateway. They share the activity field those helpers read, which
 * one test also sets itself after building the activity by hand.
 */
package com.misavio

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.misavio.activity.LoginSignUpActivity
import com.misavio.activity.MainActivity
import com.misavio.f.home.NewTasksFragment
import com.misavio.f.home.RejectedTasksFragment
import com.misavio.f.home.TaskHomeFragment
import com.misavio.f.home.TaskListFragment
import com.misavio.task.detail.TaskViewFragment
import lib.network.api.client.RequestHandler
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyTasksTest : TaskScreens() {
    /**
     * Casts the current fragment, so it throws if any screen other than the tasks home is showing.
     */
    private fun home() = current(activity) as TaskHomeFragment
    /**
     * Reads the title of every row the adapter reports, in order.
     */
    private fun titles(list: RecyclerView) = (0 until count(list)).map { text(R.id.titleTaskTV, row(list, it)) }

    /**
     * Selects the tab, then idles so the page switch has been applied before the page is read.
     */
    private fun selectTab(position: Int) = activity.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select().also { idle() }

    /** Opens the first task of the shown [list], goes Back, and returns the titles that the tab lists then. */
    private inline fun <reified T> titlesAfterBackFromTheTask(list: RecyclerView): List<String> {
        tap(R.id.cardView, row(list, 0))
        assertTrue(current(activity) is TaskViewFragment)
        activity.onBackPressed()
        waitForAnswers(activity)
        // Reads the titles from the page of type T found again by the list's id, rather than from
        // the list object passed in.
        return titles(page<T>().findViewById(list.id))
    }

    @Test
    fun allTasksPageAndARowOpensTheTask() {
        signIn()
        // Assigns these eleven projects to the user before the screen opens, so the All Tasks list
        // has rows beyond the first page.
        for (project in listOf(1, 2, 3, 4, 5, 6, 7, 8, 13, 14, 15)) api("api/task/assign-task?id=$project", "".toRequestBody())
        openMyTasks()
        assertEquals(listOf("All Tasks", "Pending", "Completed"),
            (0..2).map { activity.findViewById<TabLayout>(R.id.tabs).getTabAt(it)!!.text.toString() })
        val all = page<TaskListFragment>().findViewById<RecyclerView>(R.id.taskRV)
        waitFor { count(all) == 10 }
        // Binding row 9, the last of the first 10, makes the list load its next page, which brings
        // the total to 15.
        row(all, 9)
        waitFor { count(all) == 15 }
        assertEquals("Sign up for a newsletter", text(R.id.titleTaskTV, row(all, 14)))
        tap(R.id.cardView, row(all, 14))
        assertTrue(current(activity) is TaskViewFragment)
        assertEquals(str(R.string.this_task_is) + " Completed", text(R.id.stateTV))
    }

    @Test
    fun pendingAndCompletedTabsFilterByStateAndReloadWhenTheAppReturns() {
        signIn()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = app.get()
        // Drawer row 2 opens the tasks home; this test builds the activity itself so it can pause
        // and resume it later.
        activity.findViewById<ListView>(R.id.drawerLV).performItemClick(null, 2, 2)
        idle()
        selectTab(1)
        val pending = page<NewTasksFragment>().findViewById<RecyclerView>(R.id.homeRV)
        waitFor { count(pending) == 1 }
        app.pause().stop().restart().resume() // the user leaves the app and comes back
        waitFor { count(pending) == 1 }
        assertEquals(listOf("Try a fitness video"), titles(pending))
        assertEquals(listOf("Try a fitness video"), titlesAfterBackFromTheTask<NewTasksFragment>(pending))
        val layout = page<NewTasksFragment>() as SwipeRefreshLayout
        // With the backend failing, a pull must stop the spinner and leave the no-task text in
        // place of the rows.
        badGateway { layout.isRefreshing = true; pull(layout); waitForAnswers(activity) }
        assertFalse(layout.isRefreshing)
        assertEquals(str(R.string.no_task_found), text(R.id.noTaskTV, layout))

        signIn()
        selectTab(2)
        // Waits until the Completed page exists and has a view before looking up its list.
        waitFor { home().childFragmentManager.fragments.any { it is RejectedTasksFragment && it.view != null } }
        val completed = page<RejectedTasksFragment>().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { count(completed) == 1 }
        app.pause().stop().restart().resume()
        waitFor { count(completed) == 1 }
        assertEquals(listOf("Sign up for a newsletter"), titles(completed))
        assertEquals(listOf("Sign up for a newsletter"), titlesAfterBackFromTheTask<RejectedTasksFragment>(completed))
    }

    @Test
    fun emptyListShowsTextAndPullRefreshes() {
        openMyTasks("asha@example.com")
        val all = page<TaskListFragment>()
        waitFor { all.findViewById<View>(R.id.noRecordFoundTV).visibility == View.VISIBLE }
        assertEquals(str(R.string.no_task_found), text(R.id.noRecordFoundTV, all))
        pull(all as SwipeRefreshLayout)
        // While a pull's request is in flight the empty text reads loading, then it goes back to
        // no task found.
        assertEquals(str(R.string.loading), text(R.id.noRecordFoundTV, all))
        waitFor { text(R.id.noRecordFoundTV, all) == str(R.string.no_task_found) }
    }

    @Test
    fun badgeTopTextsAndGuestTabs() {
        openMyTasks()
        waitFor { badge().visibility == View.VISIBLE }
        // The badge shows the unread count; adding one notification and asking again makes it 3.
        assertEquals("2", badge().text.toString())
        server.addNotification("demo@example.com", "News", "", "app\\models\\Project", 1)
        (badge().parent as View).performClick()
        idle()
        activity.onBackPressed() // the count asked again arrives after the menu is built
        waitFor { badge().text.toString() == "3" }
        val list = activity.findViewById<RecyclerView>(R.id.taskList)
        // Each top filter is paired with the set of row states it should show. The selected
        // filter's text turns White, and Pending is Gray again once another filter is chosen.
        for ((id, states) in listOf(R.id.pendingTV to setOf("In Progress"), R.id.totalTV to setOf("Completed"),
                R.id.newTV to setOf("In Progress", "In Review", "Cancelled", "Completed"))) {
            tap(id)
            waitFor { count(list) == states.size }
            assertEquals(states, (0 until states.size).map { text(R.id.expiryTV, row(list, it)) }.toSet())
            assertEquals(ContextCompat.getColor(context, R.color.White), activity.findViewById<TextView>(id).currentTextColor)
        }
        assertEquals(ContextCompat.getColor(context, R.color.Gray), activity.findViewById<TextView>(R.id.pendingTV).currentTextColor)

        (RequestHandler.factory.create(context) as RequestHandler).setAccessToken(null)
        selectTab(1)
        assertEquals(LoginSignUpActivity::class.java.name, nextStarted(activity).component!!.className)
    }
}
