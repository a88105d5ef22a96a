/*
 * Robolectric tests of the task detail screen, driven through the TaskScreens helpers. They check
 * which views and state texts each task state shows. They also check that cancel and renew change
 * the stored state and return to NewTasksFragment, and what share and done open.
 */
package com.misavio

import android.content.Intent
import android.view.View
import com.google.android.material.R as MaterialR
import com.misavio.task.detail.TaskViewFragment
import com.misavio.task.detail.WorkDoneFragment
import com.misavio.ui.newtasks.NewTasksFragment
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskViewTest : TaskScreens() {
    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility

    /**
     * Waiting on the title as well as the fragment type matters when tasks are opened one after
     * another: after the first open a TaskViewFragment is already current, so only the title shows
     * that the new task has loaded.
     */
    private fun open(id: Int, title: String) {
        launchTask(id)
        waitFor { current(activity) is TaskViewFragment && text(R.id.titleTaskTV) == title }
    }

    @Test
    fun stateTextsOfClosedTasksAndDoneLayoutOfAnOpenOne() {
        // Adds task 60 with state_id 6 so that the loop below can expect its state text to end in
        // Expired.
        reseed { it.getJSONArray("tasks").put(JSONObject("""{"id":60,"user_id":1,"project_id":8,"state_id":6,"created_on":"-3d","end_date":"-2d"}""")) }
        signIn()
        val closed = listOf(Triple(2, "Describe a park", "In Review"), Triple(1, "Sign up for a newsletter", "Completed"),
            Triple(3, "Price check: rice", "Cancelled"), Triple(60, "Check a store's opening hours", "Expired"))
        for ((id, title, state) in closed) {
            open(id, title)
            assertEquals(str(R.string.this_task_is) + " " + state, text(R.id.stateTV))
            assertEquals(View.GONE, visibility(R.id.doneRL))
            // Of the closed tasks, only the cancelled one, id 3, offers the renew button.
            assertEquals(if (id == 3) View.VISIBLE else View.GONE, visibility(R.id.reNewBT))
        }
        open(4, "Try a fitness video")
        assertEquals(View.VISIBLE, visibility(R.id.doneRL))
        assertEquals(View.GONE, visibility(R.id.stateTV))
    }

    @Test
    fun cancelGoesHomeAndRenewGoesBack() {
        signIn()
        open(4, "Try a fitness video")
        tap(R.id.cancelBT)
        waitFor { current(activity) is NewTasksFragment }
        assertEquals(str(R.string.task_canceled), text(MaterialR.id.snackbar_text))
        // Cancelling stores state 5 for task 4; renewing it below sets the state back to 0.
        assertEquals(5, taskState(4))

        open(4, "Try a fitness video")
        assertEquals(View.VISIBLE, visibility(R.id.reNewBT))
        tap(R.id.reNewBT)
        waitFor { dialogText() == "Task renewed successfully." }
        assertTrue(current(activity) is NewTasksFragment)
        assertEquals(0, taskState(4))
    }

    @Test
    fun shareSendsTheProjectAndDoneOpensWorkDone() {
        signIn()
        launchTask(999) // no such task: nothing loads, so there is nothing to share
        waitFor { activity.findViewById<View>(R.id.errorTV).isShown }
        menu(R.id.share)
        assertEquals(str(R.string.something_went_wrong), dialogText())

        open(4, "Try a fitness video")
        menu(R.id.share)
        // Share starts a chooser whose EXTRA_INTENT carries the message; for task 4 the text is
        // the invitation string followed by 9.
        val share = nextStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(str(R.string.hey_want_to_earn_points) + "9", share.getStringExtra(Intent.EXTRA_TEXT))

        tap(R.id.doneBT)
        assertTrue(current(activity) is WorkDoneFragment)
        assertEquals("Try a fitness video", text(R.id.titleTV, current(activity)!!.requireView()))
        assertEquals(4, current(activity)!!.requireArguments().getInt("id"))
    }
}
