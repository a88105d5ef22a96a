/*
 * Robolectric tests of how task rows are bound, both in the my-tasks list served by the backend
 * and in the expiring-task adapter fed tasks built locally. Each row is laid out through the
 * inherited row helper. Its expiry label, label colour, date text and unread marker are then
 * compared with what the data implies.
 */
package com.misavio

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misavio.adapter.ExpiringTaskAdapter
import com.misavio.f.home.TaskListFragment
import com.misavio.tasks.Task
import com.misavio.utils.GsonHelper
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TaskRowsTest : TaskScreens() {
    /**
     * The seeded end dates and the times built below both use this timestamp layout.
     */
    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * The Long literal keeps the product in Long, so large hour counts cannot overflow Int.
     */
    private fun hoursFromNow(h: Int) = fmt.format(Date(System.currentTimeMillis() + h * 3_600_000L))
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    @Test
    fun myTaskRowsColourTheStateAndShowTheEndDate() {
        // Adds a fifth task with state_id 6 for user 1, so the list holds five rows.
        reseed { it.getJSONArray("tasks").put(JSONObject("""{"id":60,"user_id":1,"project_id":8,"state_id":6,"created_on":"-3d","end_date":"-2d"}""")) }
        openMyTasks()
        val served = api("api/task/user-task").getJSONArray("list")
        val list = page<TaskListFragment>().findViewById<RecyclerView>(R.id.taskRV)
        waitFor { count(list) == 5 }
        // One expected colour per row, in the order the backend serves the tasks.
        val colours = listOf(R.color.Red, R.color.DarkGray, R.color.light_orange, R.color.cust_blue, R.color.green)
        for (i in 0 until 5) {
            val row = row(list, i)
            val task = served.getJSONObject(i)
            assertEquals(task.getString("state"), text(R.id.expiryTV, row))
            assertEquals(color(colours[i]), row.findViewById<TextView>(R.id.expiryTV).currentTextColor)
            // The date label reformats the served end_date into the d MMM yyyy layout.
            assertEquals(SimpleDateFormat("d MMM yyyy").format(fmt.parse(task.getString("end_date"))!!), text(R.id.dateTV, row))
        }
    }

    @Test
    fun expiringRowsLabelTheTimeLeftAndTheUnreadDot() {
        launch()
        // The end dates are 73 h ahead, 2 h past, 48 h past and blank, each with its own is_read
        // flag.
        val rows = listOf(hoursFromNow(73) to false, hoursFromNow(-2) to true, hoursFromNow(-48) to true, "" to false).map { (end, read) ->
            GsonHelper.getInstance().fromJson("""{"title":"T","reward":5,"end_date":"$end","created_on":"2024-03-05 10:00:00","is_read":$read}""", Task::class.java)
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = ExpiringTaskAdapter(activity, ArrayList(rows))
        // 73 h gives three full days left; 2 h past still reads expiring today; 48 h past and a
        // blank end date both read expired.
        val labels = listOf("3 days left ", str(R.string.expiring_today), str(R.string.expired), str(R.string.expired))
        for (i in 0 until 4) {
            val row = row(list, i)
            assertEquals(labels[i], text(R.id.expiryTV, row))
            // readIV is hidden only on rows 1 and 2, the ones built with is_read true.
            assertEquals(if (i == 1 || i == 2) View.INVISIBLE else View.VISIBLE, row.findViewById<View>(R.id.readIV).visibility)
            // The date column shows created_on, not end_date, in the d MMM yyyy layout.
            assertEquals("5 Mar 2024", text(R.id.dateTV, row))
        }
    }
}
