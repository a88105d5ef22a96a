/*
 * Robolectric tests for the first screens: the splash delay and its routing, and the four-slide
 * intro pager with its NEXT, DONE and SKIP buttons. The main looper is advanced by hand with
 * idleFor, so the splash route can be checked before and after its 3000 ms wait. Started
 * activities are read from the application shadow, so an intent shows up whichever activity
 * started it. The first splash run goes to the intro and later runs go to main, so the order of
 * steps inside the splash test matters.
 */
package com.misavio

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.misavio.activity.IntroActivity
import com.misavio.activity.MainActivity
import com.misavio.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : BackendTest() {

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call removes the intent it returns, and it returns null once none is left.
     */
    private fun nextStarted() = shadowOf(context as Application).nextStartedActivity

    /**
     * FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, so this only asks that some shown
     * view contains the text.
     */
    private fun shown(root: View, text: String): Boolean {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }

    /**
     * Flattens the view tree depth first, with the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * first() throws NoSuchElementException when no view of type T exists.
     */
    private inline fun <reified T : View> View.findViewWithType(): T = all().filterIsInstance<T>().first()

    private fun button(intro: IntroActivity, text: String): View {
        val found = ArrayList<View>()
        intro.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // single keeps only TextViews whose text matches exactly and throws if there is none or
        // more than one; the loose substring match alone would also accept partial matches.
        return found.single { it is TextView && it.text.toString() == text }
    }

    @Test
    fun splashRoutesToIntroFirstThenToMainAndBackCancelsTheRoute() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(splash.findViewById(R.id.logoIV))
        // idle runs only what is due now; nothing has started yet, which shows the route is
        // delayed.
        idle()
        assertNull(nextStarted())
        idleFor(3000)
        assertEquals(IntroActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)

        // The same delay now leads to MainActivity, so the intro appears only on the first run.
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(3000)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(later.isFinishing)

        // covered during the delay: the route waits, and follows once the splash is back
        val covered = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleFor(500)
        // Pausing 500 ms in and then idling past the deadline starts nothing; after resume and
        // another wait, main opens.
        covered.pause()
        idleFor(3000)
        assertNull(nextStarted())
        covered.resume()
        idleFor(3000)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)

        val leaving = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleFor(500)
        // Back during the delay finishes the splash, and the route never starts.
        leaving.onBackPressed()
        assertTrue(leaving.isFinishing)
        idleFor(3000)
        assertNull(nextStarted())
    }

    @Test
    fun introShowsFourSlidesAndDoneOrSkipOpenTheMainScreen() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val slides = listOf(R.string.sign_in to R.string.sign_in_text, R.string.sign_up to R.string.sign_up_text,
            R.string.select_task to R.string.select_task_text, R.string.redeem_rewards to R.string.redeem_text)
        val pager = intro.window.decorView.findViewWithType<ViewPager>()
        // The adapter holds four pages, checked in order against slides.
        assertEquals(4, pager.adapter!!.count)
        for ((title, text) in slides) {
            val slide = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
            assertTrue(shown(slide, context.getString(title)) && shown(slide, context.getString(text)))
            assertNotNull(slide.findViewWithType<ImageView>().drawable)
            // NEXT is pressed on every slide but the last, where DONE is used instead.
            if (title != R.string.redeem_rewards) button(intro, "NEXT").performClick()
        }
        button(intro, "DONE").performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(intro.isFinishing)

        val skipped = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // SKIP on the first slide also opens main and finishes the intro.
        button(skipped, "SKIP").performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(skipped.isFinishing)
    }
}
