package com.misavio

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.Fragment
import com.misavio.activity.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Shared steps of the profile and settings tests: open screens, read the backend's user, pick an image. */
abstract class AccountScreens : BackendTest() {

    /** Opens [fragment] as the app opens a screen (BaseActivity's fragment replacement) and waits for its view. */
    fun <T : Fragment> open(activity: MainActivity, fragment: T): T {
        activity.replaceFragmentOptionalBack(fragment, false)
        waitFor { fragment.view != null }
        return fragment
    }

    /** The user as the backend now holds it (api/user/profile with the app's token). */
    fun backendUser(token: String): JSONObject = api("api/user/profile", token = token)

    fun fetch(url: String): Pair<Int, ByteArray> =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code to it.body!!.bytes() }

    /**
     * Answers the permission request the app has just made with a grant, then answers the image pick
     * it starts with [image]; returns the pick intent the app started.
     */
    fun grantAndPick(activity: Activity, image: File): Intent {
        val asked = shadowOf(activity).lastRequestedPermission!!
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val pick = shadowOf(activity).nextStartedActivityForResult!!
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor { true }
        return pick.intent
    }

    /** A small real PNG in the app's files folder. */
    fun imageFile(): File = File(context.filesDir, "photo.png").apply {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this)
    }
}
