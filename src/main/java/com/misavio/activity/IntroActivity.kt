/*
 * Shows a four-slide onboarding intro, each slide with its own title, description and image on the
 * same dark primary background, then styles the bottom bar and its controls. Done and Skip both
 * end in finishIntro, which opens MainActivity and closes this activity.
 */
package com.misavio.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.paolorotolo.appintro.AppIntro
import com.github.paolorotolo.appintro.AppIntroFragment
import com.github.paolorotolo.appintro.model.SliderPage
import com.misavio.R

class IntroActivity : AppIntro() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One image variable is reassigned before each slide is built, so each SliderPage takes
        // the drawable set just above it.
        var image = R.mipmap.signin

        val sliderPage = SliderPage()
        sliderPage.title = getString(R.string.sign_in)
        sliderPage.description = getString(R.string.sign_in_text)
        sliderPage.imageDrawable = image
        sliderPage.bgColor =
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        // Slides appear in the order addSlide is called: sign in, sign up, task selection, then
        // rewards.
        addSlide(AppIntroFragment.newInstance(sliderPage))

        image = R.mipmap.sign_up
        val sliderPage1 = SliderPage()
        sliderPage1.title = getString(R.string.sign_up)
        sliderPage1.description = getString(R.string.sign_up_text)
        sliderPage1.imageDrawable = image
        sliderPage1.bgColor =
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        addSlide(AppIntroFragment.newInstance(sliderPage1))

        image = R.mipmap.details
        val sliderPage2 = SliderPage()
        sliderPage2.title = getString(R.string.select_task)
        sliderPage2.description = getString(R.string.select_task_text)
        sliderPage2.imageDrawable = image
        sliderPage2.bgColor =
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        addSlide(AppIntroFragment.newInstance(sliderPage2))


        image = R.mipmap.rewards
        val sliderPage3 = SliderPage()
        sliderPage3.title = getString(R.string.redeem_rewards)
        sliderPage3.description = getString(R.string.redeem_text)
        sliderPage3.imageDrawable = image
        sliderPage3.bgColor =
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        addSlide(AppIntroFragment.newInstance(sliderPage3))





        // The bar and separator use the secondary colours, unlike the slide backgrounds.
        setBarColor(ContextCompat.getColor(this, R.color.colorSecondaryDark))
        setSeparatorColor(ContextCompat.getColor(this, R.color.colorSecondary))

        showSkipButton(true)
        isProgressButtonEnabled = true
        setVibrate(true)
        setVibrateIntensity(30)
    }

    override fun onDonePressed(currentFragment: Fragment) {
        // The library's own handling runs first, and then finishIntro leaves the intro the same
        // way for Done and Skip.
        super.onDonePressed(currentFragment)
        finishIntro()
    }

    override fun onSkipPressed(currentFragment: Fragment) {
        super.onSkipPressed(currentFragment)
        finishIntro()
    }

    private fun finishIntro() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Calling finish removes the intro from the back stack, so pressing back in MainActivity
        // does not return here.
        finish()
    }
}
