/*
 * Robolectric tests of the work-done form, which openForm reaches by signing in, opening task 4
 * and tapping done. One test picks images through the camera permission and a picker dialog, then
 * submits. It checks the stored task and the uploaded bytes on the server. The other checks that
 * submitting is refused without a comment or images.
 */
package com.misavio

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.misavio.task.detail.TaskViewFragment
import com.misavio.task.detail.WorkDoneFragment
import com.misavio.ui.newtasks.NewTasksFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WorkDoneTest : TaskScreens() {
    private fun images() = activity.findViewById<RecyclerView>(R.id.addImagesRV)

    private fun openForm() {
        signIn()
        launchTask(4)
        waitFor { current(activity) is TaskViewFragment && text(R.id.titleTaskTV) == "Try a fitness video" }
        tap(R.id.doneBT)
        assertTrue(current(activity) is WorkDoneFragment)
    }

    @Test
    fun commentAndImagesCompleteTheTask() {
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // Each fake picture's fourth byte is its number, 1 to 6, so the uploads found on the
        // server can be traced back to their files.
        for (i in 1..6) File(pictures, "photo$i.jpg").writeBytes(byteArrayOf(-1, -40, -1, i.toByte()))
        openForm()
        tap(R.id.addIV)
        assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(activity.application).grantPermissions(CAMERA)
        // Robolectric only records the permission request, so the test grants CAMERA and calls
        // onRequestPermissionsResult itself, with request code 100.
        activity.onRequestPermissionsResult(100, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(6, picker.listView.adapter.count)
        // Checks five of the six entries before confirming the dialog.
        for (i in 0..4) picker.listView.performItemClick(null, i, i.toLong())
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(5, count(images()))

        tap(R.id.addIV)
        // With five images already held, another tap on add is refused with the maximum-of-five
        // message.
        assertEquals(str(R.string.you_can_upload_max_five_pics), dialogText())
        tap(R.id.deleteIV, row(images(), 0))
        assertEquals(4, count(images()))

        activity.findViewById<EditText>(R.id.commentET).setText("Did the workout")
        tap(R.id.submitBT)
        waitFor { current(activity) is NewTasksFragment }
        assertEquals(str(R.string.task_completed), dialogText())
        val task = api("api/task/index?id=4").getJSONObject("detail")
        // A valid submit stores state_id 3 and keeps the comment as work_done.
        assertEquals(3, task.getInt("state_id"))
        assertEquals("Did the workout", task.getString("work_done"))
        // the 4 kept pictures (photo2..photo5) reached the backend
        val uploads = server.javaClass.getDeclaredField("files").apply { isAccessible = true }.get(server) as Map<*, *>
        assertEquals(setOf(2, 3, 4, 5), uploads.filterKeys { "$it".startsWith("/uploads/task-4-") }.values.map { (it as ByteArray)[3].toInt() }.toSet())
    }

    @Test
    fun emptyFormIsRefusedAndSkipGoesBack() {
        openForm()
        tap(R.id.submitBT)
        // The comment is checked before the images, so an empty form reports the missing comment
        // first.
        assertEquals(str(R.string.enter_work_done), dialogText())
        activity.findViewById<EditText>(R.id.commentET).setText("Did the workout")
        tap(R.id.submitBT)
        assertEquals("Please Select at least 1 Image!", dialogText())
        // Neither refused submit changes the task: it stays in state 0.
        assertEquals(0, taskState(4))
        tap(R.id.skipBT)
        assertTrue(current(activity) is TaskViewFragment)
    }
}
