/*
 * Hosts the login flow in login_frame under a custom toolbar. onCreate binds the layout, sets up
 * the toolbar and hides the title. It then reads an optional taskData parcelable from the
 * launching intent and shows LoginFragment with or without it. Back navigation and the toolbar up
 * arrow both depend on which fragment currently fills login_frame. binding is set only in
 * onCreate, so setupToolbar and showTitle must not run before it.
 */
package com.misavio.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.tasks.Task
import com.misavio.databinding.ToolbarBaseBinding
import com.misavio.changepassword.ForgotPasswordFragment
import com.misavio.changepassword.LoginFragment
import com.misavio.changepassword.SignUpFragment

class LoginSignUpActivity : BaseActivity() {

    private var binding: ToolbarBaseBinding? = null

    private var taskData: Task? = null


    private fun showChooser() {
        // Clearing the whole back stack first leaves the new LoginFragment as its only entry, so
        // backStackEntryCount is 1 afterwards.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val signInFragment = LoginFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.login_frame, signInFragment).addToBackStack(null).commit()
    }

    private fun showChooserWithTask() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val signInFragment = LoginFragment()
        val bundle = Bundle()
        // The fragment receives the task under the same "taskData" key that the activity read it
        // from.
        bundle.putParcelable("taskData", taskData)
        signInFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.login_frame, signInFragment).addToBackStack(null).commit()
    }


    private fun setupToolbar() {
        setSupportActionBar(binding!!.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        supportActionBar!!.title = ""
    }


    /**
     * When visible is false, the title is set to GONE, which takes it out of the layout, and the
     * given text is ignored.
     */
    fun showTitle(title: String?, visible: Boolean = true) {

        if (visible) {
            binding!!.titleText.visibility = View.VISIBLE
            binding!!.titleText.text = title

        } else {

            binding!!.titleText.visibility = View.GONE
        }

    }


    override fun onBackPressed() {
        // While LoginFragment fills the frame, back leaves the flow through openMainScreen instead
        // of popping its back stack entry.
        if (supportFragmentManager.findFragmentById(R.id.login_frame) is LoginFragment) {
            openMainScreen()
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()

        } else {
            // This runs only with an empty back stack, and showChooser puts LoginFragment back
            // into the frame.
            showChooser()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        setupToolbar()
        showTitle("", false)
        if (intent != null) {
            taskData = intent.getParcelableExtra("taskData")
        }
        if (taskData != null) {
            showChooserWithTask()

        } else {
            showChooser()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.login_frame)
        // Only SignUpFragment and ForgotPasswordFragment get the up arrow with the black back
        // icon, and for any other fragment the arrow is hidden.
        if (fragment is SignUpFragment || fragment is ForgotPasswordFragment) {
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_back_black)
            }
        } else {
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            }
            // An indicator resource of 0 drops the custom back icon in favour of the theme
            // default.
            supportActionBar!!.setHomeAsUpIndicator(0)
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up arrow hides the keyboard and then follows the same rules as the back button.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            hideKeyboard()
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }


}
