package com.misavio.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misavio.BackendTest
import com.misavio.R
import com.misavio.activity.IntroActivity
import com.misavio.activity.MainActivity
import com.misavio.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, run by [StartMain] (not a test surefire picks up): SplashActivity routes after its delay, the
 * first start shows the intro, Skip leads to the main screen, whose home list comes from the backend replacement
 * (started by [BackendTest] on the port of `api_base_url`). Prints the texts on screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirstScreen : BackendTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("SplashActivity: " + texts(splash.window.decorView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val intro = Robolectric.buildActivity(IntroActivity::class.java, next(splash)).setup().get()
        println("IntroActivity: " + texts(intro.window.decorView))
        intro.window.decorView.findViewWithText("SKIP").performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(intro)).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.homeRV)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val decor = main.window.decorView
        println("MainActivity (first screen): " + texts(decor))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png") ?: "target/start/first-screen.png").absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $png (${bitmap.width}x${bitmap.height})")
    }

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity
        ?: throw AssertionError("${activity.javaClass.simpleName} opened nothing")

    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    /** The texts of the views on screen, in drawing order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
