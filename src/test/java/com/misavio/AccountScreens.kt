package com.misavio

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.misavio.activity.MainActivity
import com.misavio.databinding.MainDrawerBaseBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Shared steps of the profile and settings tests: start the main screen, open screens, read dialogs, pick an image. */
abstract class AccountScreens : BackendTest() {

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun drawer(activity: MainActivity) =
        DataBindingUtil.getBinding<MainDrawerBaseBinding>(activity.findViewById(R.id.drawerLayout))!!

    /** Opens [fragment] as the app opens a screen (BaseActivity's fragment replacement) and waits for its view. */
    fun <T : Fragment> open(activity: MainActivity, fragment: T): T {
        activity.replaceFragmentOptionalBack(fragment, false)
        waitFor { fragment.view != null }
        return fragment
    }

    fun current(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Message of the latest result dialog (BaseActivity.showSuccessDialog). */
    fun dialogMessage(): String? =
        ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.msgTV) != null }?.findViewById<TextView>(R.id.msgTV)?.text?.toString()

    /** The user as the backend now holds it (api/user/profile with the app's token). */
    fun backendUser(token: String): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + "api/user/profile").header("Authorization", "Bearer $token").build()
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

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
