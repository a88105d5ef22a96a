/*
 * Robolectric tests of the notification list opened from the toolbar badge: row contents and
 * icons, paging when scrolled to the end, pull to refresh, opening rows by model type, swipe and
 * icon deletes, and clear all. openList signs in, stores the token and launches the activity into
 * the two lateinit fields, so every test must call it before using them. The tests drive the real
 * UI through synthetic touch events and looper idling, and check the results against the backend
 * through held.
 */
package com.misavio

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misavio.activity.MainActivity
import com.misavio.notification.NotificationListFragment
import com.misavio.reward.home.RewardsHomeFragment
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : BackendTest() {
    /**
     * Set by openList; every other helper reads it, so calling them earlier throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var token: String

    private fun list() = activity.findViewById<RecyclerView>(R.id.notificationRV)
    private fun count() = list()?.adapter?.itemCount ?: 0
    /**
     * Advances the main looper by 500 ms, letting layout, animations and posted callbacks run.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    /**
     * Scrolls the row into view and lets a frame pass so its view holder exists; the !! fails if
     * the row is still not laid out.
     */
    private fun row(i: Int): View { list().scrollToPosition(i); frames(); return list().findViewHolderForAdapterPosition(i)!!.itemView }
    /**
     * Returns the resource id the row's type icon background was created from, so icons can be
     * compared by id.
     */
    private fun icon(v: View) = shadowOf(v.findViewById<View>(R.id.typeIV).background).createdFromResId

    /** The signed-in user's notifications as the backend now holds them (title → is_read). */
    private fun held(): Map<String, Int> {
        // Passes the token as an access-token query parameter rather than an Authorization header.
        val req = Request.Builder().url(server.baseUrl() + "api/user/notification-list?page=1&access-token=$token").build()
        val list = JSONObject(OkHttpClient().newCall(req).execute().body!!.string()).getJSONArray("list")
        return (0 until list.length()).map { list.getJSONObject(it) }.associate { it.getString("title") to it.getInt("is_read") }
    }

    /** Signs [email] in, opens home and taps the notification badge; waits for [rows] rows. */
    private fun openList(rows: Int, email: String = "demo@example.com") {
        signIn(email)
        token = token()!!
        activity = launchMain()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The notification item only exists after the toolbar menu has been built.
        waitFor { toolbar.menu.findItem(R.id.notification) != null }
        toolbar.menu.findItem(R.id.notification).actionView!!.performClick()
        // For an empty list the row count alone proves nothing, so it also waits for the
        // no-notification text to become visible.
        waitFor { current(activity) is NotificationListFragment && count() == rows && (rows > 0 || activity.findViewById<View>(R.id.noNotificationTV).visibility == View.VISIBLE) }
    }

    /**
     * Sends a DOWN, ten MOVEs 10 ms apart and an UP, starting 20 px inside the view's top-left
     * corner; dx 400 moves 40 px per step.
     */
    private fun drag(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + 20f; val y = at[1] + 20f
        // Events go through the decor view, as real touches do, so parent views such as the swipe
        // layout can intercept them.
        val target = activity.window.decorView
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (s in 1..10) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, x + dx * s / 10, y + dy * s / 10, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        frames()
    }

    /** Scrolls row [pos] into view at the bottom; the next frame tells the scroll-changed listeners, as a drawn window does. */
    private fun scrollTo(pos: Int) {
        list().scrollToPosition(pos)
        frames()
        // dispatchOnScrollChanged is not public, so it is called through reflection.
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(list().viewTreeObserver)
        frames()
    }

    /**
     * Runs the menu item's action directly, without a visible toolbar menu.
     */
    private fun clickMenu(id: Int) = activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun listShowsRowsOfTheBackendPagesAndRefreshes() {
        // Seven task rows and one reward row are added to the user's notifications; the first page
        // then shows 10 rows and a second page brings 11.
        repeat(7) { server.addNotification("demo@example.com", "Task assigned $it", "Row $it", "app\\models\\Task", 1) }
        server.addNotification("demo@example.com", "Congratulations, you won", "A prize", "app\\models\\Reward", 1)
        openList(10)
        val first = row(0)
        assertEquals("Congratulations, you won", text(first, R.id.titleTV))
        assertEquals("A prize", text(first, R.id.descTV))
        // The date line is expected to show today in the pattern "EEEE, d MMM yyyy".
        assertEquals(SimpleDateFormat("EEEE, d MMM yyyy").format(Date()), text(first, R.id.dateTV))
        // An unread row has a bold title and a visible unread dot.
        assertEquals(Typeface.BOLD, first.findViewById<TextView>(R.id.titleTV).typeface.style)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.unreadIV).visibility)
        assertEquals(R.mipmap.ic_sssssssss, icon(first))
        // the last row ("Task approved", read: no dot) scrolled into view loads page 2
        scrollTo(9)
        assertEquals(View.INVISIBLE, row(9).findViewById<View>(R.id.unreadIV).visibility)
        assertEquals(R.mipmap.ic_pppppppp, icon(row(9)))
        waitFor { count() == 11 }
        assertEquals("Recharge completed", text(row(10), R.id.titleTV))
        // pull to refresh shows page 1 again
        server.addNotification("demo@example.com", "Rejected work", "Try again", "app\\models\\Task", 1)
        row(0)
        // the pull gesture sets the spinner going; its end (an animation Robolectric does not draw) calls the listener
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Dragging down 600 px starts the refresh spinner; pull then calls the refresh listener
        // itself.
        drag(swipe, 0f, 600f)
        assertTrue(swipe.isRefreshing)
        pull(swipe)
        assertEquals(context.getString(R.string.loading), activity.findViewById<TextView>(R.id.noNotificationTV).text.toString())
        // After the refresh the list is back to one page of 10, with the newest notification
        // first.
        waitFor { count() == 10 && text(row(0), R.id.titleTV) == "Rejected work" }
        assertEquals(R.mipmap.ic_rrrrrrrrr, icon(row(0)))
    }

    @Test
    fun emptyListSaysNoNotificationFoundAlsoAfterAPull() {
        openList(0, "asha@example.com")
        assertEquals(context.getString(R.string.no_notification_found), activity.findViewById<TextView>(R.id.noNotificationTV).text.toString())
        assertEquals(View.GONE, list().visibility)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.isRefreshing = true // the gesture's start
        pull(swipe)
        waitForAnswers(activity)
        assertEquals(context.getString(R.string.no_notification_found), activity.findViewById<TextView>(R.id.noNotificationTV).text.toString())
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun openingRowsMarksThemReadAndOpensByModelType() {
        server.addNotification("demo@example.com", "New reward", "Claim it", "app\\models\\Reward", 4)
        // With the added reward the list starts with 4 rows.
        openList(4)
        // unread Project row → view-notification → marked read on the backend → project detail
        row(1).performClick()
        waitFor { current(activity) is TaskDetailFragment }
        // The project row opens the detail for project id 15.
        assertEquals("15", current(activity)!!.requireArguments().getString("id"))
        assertEquals(1, held()["New project"])
        // the other types; "Task approved" is already read and opens at once
        val cases = listOf(0 to RewardsHomeFragment::class.java, 2 to TaskViewFragment::class.java, 3 to RewardsHomeFragment::class.java)
        for ((pos, type) in cases) {
            waitForAnswers(activity)
            // Pops back to the list before each case, then waits for it to reload all 4 rows.
            activity.supportFragmentManager.popBackStackImmediate()
            waitFor { current(activity) is NotificationListFragment && count() == 4 }
            row(pos).performClick()
            // Row 2 is already read, so it opens without a backend call and idling is enough.
            if (pos == 2) idle() else waitFor { type.isInstance(current(activity)) }
            assertTrue(type.isInstance(current(activity)))
            if (pos == 0) assertEquals(0, current(activity)!!.requireArguments().getInt("selectedPos"))
            if (pos == 2) assertEquals("1", current(activity)!!.requireArguments().getString("id"))
            if (pos == 3) assertEquals(1, current(activity)!!.requireArguments().getInt("selectedPos"))
        }
        // After every row has been opened, the backend holds each notification as read.
        assertTrue(held().values.all { it == 1 })
    }

    @Test
    fun swipeRightDeletesAndTheIconDeletesAfterAsking() {
        openList(3)
        // A 400 px drag to the right deletes the first row, and the app confirms with a toast.
        drag(row(0), 400f, 0f)
        waitFor { count() == 2 && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.notification_deleted_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("Task approved", "Recharge completed"), held().keys)
        assertEquals("Task approved", text(row(0), R.id.titleTV))
        // the delete icon asks first; yes deletes that row
        row(0).findViewById<View>(R.id.deleteIV).performClick()
        // The delete icon asks for confirmation first, and only the positive button deletes.
        assertEquals(context.getString(R.string.are_you_sure_to_delete_notification), shadowOf(latestDialog()).message.toString())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { count() == 1 }
        assertEquals(setOf("Recharge completed"), held().keys)
    }

    @Test
    fun clearAllEmptiesTheListAndThenSaysNothingToClear() {
        openList(3)
        // Clear all asks first; confirming empties the list on the backend and hides the list
        // view.
        clickMenu(R.id.delete)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list().visibility == View.GONE && held().isEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noNotificationTV).visibility)
        // On an empty list, clear all shows an appcompat dialog saying there is nothing to clear
        // instead of asking.
        clickMenu(R.id.delete)
        frames()
        val dialog = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(context.getString(R.string.no_notifications_to_clear), dialog.findViewById<TextView>(R.id.messageTV)!!.text.toString())
    }
}
