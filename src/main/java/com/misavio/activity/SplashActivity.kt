/*
 * Plays a splash animation and then calls routeToStartScreen after a fixed delay. The root layout
 * fades in. When that fade starts, the slide animation starts on the logo and the delayed
 * navigation is posted on handler. handler also serves as a state flag: pause and back cancel the
 * pending navigation and set it to null, and resume creates it again and posts once more.
 */
package com.misavio.activity

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.databinding.LogoLayoutBinding

class SplashActivity : BaseActivity() {
    private var binding: LogoLayoutBinding? = null

    private var handler: Handler? = null

    private var slideAnimation: Animation? = null

    /**
     * A single Runnable instance is kept so that removeCallbacks can match and cancel the one that
     * was posted.
     */
    private val navigationTask =
            Runnable { routeToStartScreen() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The Handler is created in onCreate on the main thread, so the posted navigation also
        // runs on that thread.
        handler = Handler()
        startEntryAnimations()

    }

    private fun startEntryAnimations() {

        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_slow_in)
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom_in)
        binding!!.layoutRoot.startAnimation(fadeIn)
        binding!!.logoView.animation = slideAnimation
        fadeIn.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The logo slide and the navigation timer both start with the fade, so the 2500 ms
                // delay counts from the start of the fade-in, not from its end.
                binding!!.logoView.startAnimation(slideAnimation)
                postDelayedNavigation()
            }

            override fun onAnimationEnd(animation: Animation) {


            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun postDelayedNavigation() {
        // One navigation is pending at most, also when onResume posts it before the fade-in starts.
        handler?.removeCallbacks(navigationTask)
        handler?.postDelayed(navigationTask, 2500)
    }

    override fun onBackPressed() {
        // Cancelling before exit keeps routeToStartScreen from running after the user has backed
        // out.
        if (handler != null && navigationTask != null) {
            handler?.removeCallbacks(navigationTask)
            handler = null
        }
        exit()
    }

    override fun onPause() {
        super.onPause()
        // Clearing handler makes later postDelayedNavigation calls do nothing until onResume
        // creates it again.
        if (handler != null && navigationTask != null) {
            handler?.removeCallbacks(navigationTask)
            handler = null
        }

    }

    /**
     * After a pause the navigation cancelled there is posted again with the full delay.
     */
    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate, handler already exists, so nothing extra is posted
        // here because the fade-in listener does that.
        if (handler == null) {
            handler = Handler()
            postDelayedNavigation()
        }
    }

}
