/*
 * Shows the About screen, with a version line and rows that open the website, a store listing or a
 * rating page, or share the app. Each row uses this fragment as its click listener, and onClick
 * maps view ids to the four actions. Each external action is an implicit intent. When no app can
 * handle one, a failure dialog is shown or, for rating, a second intent is tried.
 */
package com.misavio.fragment.help

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.LinearBaseBinding

class AboutFragment : BaseFragment() {
    private var binding: LinearBaseBinding? = null

    @SuppressLint("DefaultLocale")
    private fun setupViews() {
        // Formats a fixed version string and a fixed integer as "2.0.8 (18)".
        binding!!.titleText.text = String.format("%s (%d)", "2.0.8", 18)
        // All five rows send clicks to onClick; a row whose id matches none of the four cases
        // there does nothing when tapped.
        binding!!.footerLayout.setOnClickListener(this)
        binding!!.thirdLayout.setOnClickListener(this)
        binding!!.fourthLayout.setOnClickListener(this)
        binding!!.secondLayout.setOnClickListener(this)
        binding!!.firstLayout.setOnClickListener(this)
    }

    private fun openMoreApps() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_link))))
        } catch (exp: ActivityNotFoundException) {
            // The dialog's callback closes it again through the activity, so the user stays on
            // this screen.
            baseActivity!!.showSuccessDialog(getString(R.string.unable_to_process_your_request), false) {
                baseActivity!!.dismissToastDialog()
            }
        }
    }

    private fun openWebsite() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://studio.example/")
            startActivity(intent)
        } catch (exp: ActivityNotFoundException) {
            baseActivity!!.showSuccessDialog(getString(R.string.unable_to_process_your_request), false) {
                baseActivity!!.dismissToastDialog()
            }
        }
    }

    private fun rateApp() {
        try {
            // Tries the market scheme first; if no app handles it, the catch shows the exception
            // text and then opens the same package's store page over HTTPS.
            baseActivity!!.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + baseActivity!!.packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            showDialog("Exception:" + e.message)
            baseActivity!!.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + baseActivity!!.packageName)
                )
            )
        }
    }

    private fun shareApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, baseActivity!!.getString(R.string.found_interesting_app))
        // Subject and body both come from string resources.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_store_link_new))
        sendIntent.type = "text/plain"
        // The chooser asks the user to pick the target app every time instead of going straight to
        // a default.
        startActivity(Intent.createChooser(sendIntent, baseActivity!!.getString(R.string.choose_one)))
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Dispatches by view id; clicks from views with any other id are ignored.
            R.id.copyRightLL -> openWebsite()
            R.id.moreLL -> openMoreApps()
            R.id.shareAppLL -> shareApp()
            R.id.rateAppLL -> rateApp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.about))
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_about_us, container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }
}
