/*
 * Drives the home project list and the project detail screen against the test backend in `server`,
 * and asserts rows, paging, refresh, the notification badge, verification redirects, sharing and
 * task assignment. Each test seeds data or signs in first, then launches. Replies arrive after
 * launch returns, so every check that depends on them polls with waitFor. list() and verified()
 * read from the current activity, so they are only meaningful after launch().
 */
package com.misavio

import android.content.Intent
import android.net.ConnectivityManager
import android.text.Html
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.R as MaterialR
import com.misavio.activity.LoginSignUpActivity
import com.misavio.fragment.EmailVerificationFragment
import com.misavio.notification.NotificationListFragment
import com.misavio.swipe.SnackbarHelper
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProjectsTest : TaskScreens() {
    /**
     * Looked up on each call rather than stored, so it follows `activity` after a later launch().
     */
    private fun list() = activity.findViewById<RecyclerView>(R.id.homeRV)
    /**
     * The `!!` throws when no user is stored, so only tests that signed in call this; it is polled
     * until it reads 1.
     */
    private fun verified() = activity.userData!!.emailVerified

    @Test
    fun homeListPagesAndRefreshesFromPageOne() {
        launch()
        // Ten rows is the size of the first page.
        waitFor { count(list()) == 10 }
        assertEquals("Feedback on a bank form", text(R.id.titleTaskTV, row(list(), 0)))
        // Binding row 9, the last of page one, is followed by a wait for 15 rows, so reaching the
        // end loads a second page of five.
        row(list(), 9)
        waitFor { count(list()) == 15 }
        // Records the request count so the next assertion proves that binding row 14 sent no
        // further request.
        val pages = server.hits("project/index")
        row(list(), 14) // the last page of _meta.pageCount: nothing more is asked
        // Lets any request that row 14 might have started be answered before the count is read
        // again.
        waitForAnswers(activity)
        assertEquals(pages, server.hits("project/index"))
        // The SwipeRefreshLayout is the list's grandparent in this layout.
        pull(list().parent.parent as SwipeRefreshLayout)
        // Read right after the pull, before the reply arrives, while the empty-state text shows
        // the loading string.
        assertEquals(str(R.string.loading), text(R.id.noTaskTV))
        // Back to 10 rows, not 15: a refresh starts again from page one.
        waitFor { count(list()) == 10 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.noTaskTV).visibility)
        val layout = list().parent.parent as SwipeRefreshLayout
        // The spinner is set by hand because the test must show that a failed reply also turns it
        // off; the error string then replaces the list's text.
        badGateway { layout.isRefreshing = true; pull(layout); waitForAnswers(activity) }
        assertFalse(layout.isRefreshing)
        assertEquals(str(R.string.something_went_wrong), text(R.id.noTaskTV))
    }

    @Test
    fun onlyProjectsWithARewardAreListedAndNoneShowsTheEmptyState() {
        // One project whose reward is 0, so nothing is left to list.
        reseed { it.put("projects", JSONArray().put(JSONObject("""{"id":1,"title":"Unpaid","reward":0,"end_date":"+5d","created_on":"-1d"}"""))) }
        launch()
        // isShown is true only when the view and all its ancestors are visible.
        waitFor { activity.findViewById<View>(R.id.noDataTV).isShown }
        assertEquals(View.GONE, list().visibility)
        assertEquals(str(R.string.no_task_found), text(R.id.noDataTV))
        val art = activity.findViewById<ImageView>(R.id.completeTaskView)
        // The empty-state image must be visible and have a drawable set.
        assertTrue(art.isShown && art.drawable != null)
    }

    @Test
    fun signedInHomeShowsBadgeSortsAndOpensNotifications() {
        signIn()
        // 100 notifications for the signed-in user; the badge below reads 99, so the shown count
        // is capped.
        repeat(100) { server.addNotification("demo@example.com", "News $it", "", "app\\models\\Project", 1) }
        launch()
        waitFor { count(list()) == 10 && badge().visibility == View.VISIBLE }
        assertEquals("99", badge().text.toString())
        // Each sort tap flips reverseLayout, so a second tap restores the original order.
        menu(R.id.sort)
        assertTrue((list().layoutManager as LinearLayoutManager).reverseLayout)
        menu(R.id.sort)
        assertTrue(!(list().layoutManager as LinearLayoutManager).reverseLayout)
        (badge().parent as View).performClick()
        idle()
        assertTrue(current(activity) is NotificationListFragment)

        // A second account whose badge must stay hidden after a fresh launch.
        signIn("asha@example.com")
        launch()
        waitFor { count(list()) == 10 }
        assertEquals(View.GONE, badge().visibility)
    }

    @Test
    fun unverifiedUserIsSentToVerificationAndChecked() {
        // This address stays unverified until server.verifyEmail runs further down.
        signIn("new@example.com")
        launch()
        waitFor { count(list()) == 10 }
        (badge().parent as View).performClick()
        idle()
        assertTrue(current(activity) is EmailVerificationFragment)
        launchProject(3)
        waitFor { text(R.id.titleTaskTV) == "Short survey on commuting" }
        // Taking a task is blocked as well: the tap leads to the verification screen.
        tap(R.id.iDoBT)
        assertTrue(current(activity) is EmailVerificationFragment)

        // Once the backend marks the address verified, a new launch re-reads the user and stores
        // emailVerified as 1.
        server.verifyEmail("new@example.com")
        launch()
        waitFor { verified() == 1 }
    }

    @Test
    fun offlineUserCheckOffersRetry() {
        signIn("new@example.com")
        // Kept so the connection can be restored before the retry.
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // With no active network the app treats the device as offline and offers a retry snackbar.
        connectivity.setActiveNetworkInfo(null)
        launch()
        waitFor { SnackbarHelper.current() != null }
        assertEquals("No internet connect try again", text(MaterialR.id.snackbar_text))
        assertEquals("RETRY", text(MaterialR.id.snackbar_action))

        connectivity.setActiveNetworkInfo(online)
        server.verifyEmail("new@example.com")
        // The retry repeats the user check, which now succeeds and stores the verified state.
        tap(MaterialR.id.snackbar_action)
        waitFor { verified() == 1 }
    }

    @Test
    fun projectDetailFromARowAssignsTheTask() {
        signIn()
        launch()
        waitFor { count(list()) == 10 }
        // Row 0 is project 15, whose detail is fetched from the API below for comparison.
        tap(R.id.cardView, row(list(), 0))
        assertTrue(current(activity) is TaskDetailFragment)
        val project = api("api/project/index?id=15").getJSONObject("detail")
        // The API gives the end date as yyyy-MM-dd HH:mm:ss; the screen shows it reformatted with
        // a leading space.
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(project.getString("end_date"))
        assertEquals("Feedback on a bank form", text(R.id.titleTaskTV))
        // The description is HTML, and the view shows its rendered text.
        assertEquals(Html.fromHtml(project.getString("description")).toString(), text(R.id.descTaskTV))
        assertEquals(SimpleDateFormat(" dd MMM, yyyy").format(end), text(R.id.dateTV))
        assertEquals("72 hr", text(R.id.timeTV))
        assertEquals("30", text(R.id.pointsTV))

        // Taking the task opens the task view and puts project 15 first in the user's task list.
        tap(R.id.iDoBT)
        waitFor { current(activity) is TaskViewFragment }
        val tasks = api("api/task/user-task?type=0").getJSONArray("list")
        assertEquals(15, tasks.getJSONObject(0).getInt("project_id"))
        waitFor { text(R.id.titleTaskTV) == "Feedback on a bank form" }
    }

    @Test
    fun projectByIdShowsTheServerErrorAndShares() {
        signIn()
        // Project 12 has already been taken by this user, so the take request is refused and the
        // server's message is shown in a dialog.
        launchProject(12)
        waitFor { current(activity) is TaskDetailFragment && text(R.id.titleTaskTV) == "Describe a park" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iDoBT).visibility)
        tap(R.id.iDoBT)
        waitFor { dialogText() == "You have already taken this task." }

        // Share starts a chooser that wraps an intent whose text is the share string followed by
        // the project id, 12.
        menu(R.id.share)
        val chooser = nextStarted(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(str(R.string.hey_want_to_earn_points) + "12", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun iDoButtonIsHiddenUnlessTheStateIs1() {
        // Sets state_id to 0 on the third seeded project; the button must then be GONE.
        reseed { it.getJSONArray("projects").getJSONObject(2).put("state_id", 0) }
        launchProject(3)
        waitFor { text(R.id.titleTaskTV) == "Short survey on commuting" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iDoBT).visibility)
    }

    @Test
    fun guestIsSentToLoginAndSignedInSeesTheTask() {
        // No signIn(), so the viewer is a guest.
        launchProject(3)
        waitFor { text(R.id.titleTaskTV) == "Short survey on commuting" }
        // For a guest, share and take both start LoginSignUpActivity instead of acting.
        menu(R.id.share)
        assertEquals(LoginSignUpActivity::class.java.name, nextStarted(activity).component!!.className)
        tap(R.id.iDoBT)
        val intent = nextStarted(activity)
        assertEquals(LoginSignUpActivity::class.java.name, intent.component!!.className)
        // The login screen is built from the exact intent the detail screen sent, so whatever it
        // carries is available after sign-in.
        val login = Robolectric.buildActivity(LoginSignUpActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.emailLoginET).setText("demo@example.com")
        login.findViewById<EditText>(R.id.passwordLoginET).setText("password123")
        // Moves the clock past a second so the login tap is not ignored as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        login.findViewById<View>(R.id.loginBT).performClick()
        // The screen that login starts must reopen the same project's detail.
        launch(nextStarted(login))
        assertTrue(current(activity) is TaskDetailFragment)
        assertEquals("Short survey on commuting" to "5", text(R.id.titleTaskTV) to text(R.id.pointsTV))
    }
}
