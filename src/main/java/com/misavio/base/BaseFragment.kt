/*
 * Base for the app's fragments. In onCreate it takes the hosting BaseActivity and picks up the
 * shared request session, API service and preference store, building the session chain if the
 * activity has none. Loading, API errors, toasts, snackbars and dialogs are forwarded to that
 * activity. The listener interfaces get empty defaults, so subclasses override only what they use.
 * Most helpers dereference baseActivity with !!, so they must run after onCreate has set it.
 */
package com.misavio.base

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.misavio.R
import com.misavio.task.detail.TaskDetailFragment
import com.misavio.task.detail.TaskViewFragment
import com.misavio.utils.ApiService
import com.misavio.utils.PreferenceStore
import lib.network.api.client.ApiResponseListener
import lib.network.api.client.RequestHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONException
import org.json.JSONObject

open class BaseFragment : Fragment(), AdapterView.OnItemClickListener, ApiResponseListener,
    View.OnClickListener, AdapterView.OnItemSelectedListener,
    CompoundButton.OnCheckedChangeListener, BaseRecyclerAdapter.ResultListener {
    @JvmField
    var baseActivity: BaseActivity? = null

    fun getBaseActivity(): BaseActivity? = baseActivity

    /**
     * Copied from the activity in onCreate; the private setters keep subclasses from replacing
     * them.
     */
    var preferences: PreferenceStore? = null
        private set
    var session: RequestHandler? = null
        private set
    var apiService: ApiService? = null
        private set
    /**
     * Opens a dialog with the response's message unless it equals the success string, ignoring
     * case. A missing or unreadable message falls back to that string, so no dialog appears.
     */
    fun showResponse(jsonObject: JSONObject) {
        val baseActivity = baseActivity
        val success = baseActivity!!.getString(R.string.success)
        var message = success
        if (jsonObject.has("message")) {
            try {
                message = jsonObject.getString("message")
            } catch (jsonException: JSONException) {
                baseActivity.logCrash(jsonException)
            }
        }
        if (!message.equals(baseActivity.getString(R.string.success), ignoreCase = true)) {
            baseActivity.showSuccessDialog(message) { baseActivity.dismissToastDialog() }
        }
    }

    /**
     * Passes API failures to the activity so all fragments share its error handling.
     */
    override fun onApiError(
        code: Int,
        error: Throwable?,
        response: Response<String>?,
        call: Call<String>?,
        callback: Callback<String>?
    ) {
        baseActivity!!.onApiError(code, error, response, call, callback)
    }

    override fun showLoading() {
        baseActivity!!.showLoading()
    }

    override fun hideLoading() {
        baseActivity!!.hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity; any other activity makes this cast throw.
        baseActivity = activity as BaseActivity?
        val baseActivity = baseActivity
        // The session, Retrofit instance and API service are shared through the activity
        if (baseActivity!!.authSession == null) {
            // BaseActivity.onCreate normally builds these; otherwise the first fragment creates them
            // and later fragments reuse them. Order matters: the
            // service comes from the Retrofit instance, which is built from the session. Only
            // authSession is checked, so all three must be set together.
            baseActivity.authSession = RequestHandler.factory.create(baseActivity)
            baseActivity
                .setRetrofit(baseActivity.authSession!!.buildRetrofit(baseActivity.getString(R.string.api_base_url)))
            baseActivity
                .setApiService(baseActivity.retrofit!!.create(ApiService::class.java))
        }
        // These reference the activity's objects, so every fragment shares one session and
        // service.
        session = baseActivity.authSession
        apiService = baseActivity.apiService
        preferences = baseActivity.prefs
    }

    override fun onResponse(code: Int, responseMessage: String, responseUrl: String, value: String?) {}
    /**
     * On each resume the keyboard is hidden and the options menu rebuilt for this fragment.
     */
    override fun onResume() {
        super.onResume()
        val baseActivity = baseActivity
        baseActivity!!.hideKeyboard()
        baseActivity.invalidateOptionsMenu()
    }

    override fun onClick(v: View) {}

    /**
     * Back pressed while this fragment is the home screen (BaseActivity.handleBackPress): leaves
     * the app unless the fragment handles it.
     */
    open fun onBackPressed() {
        baseActivity?.exit()
    }

    override fun onRefresh(vararg itemData: Any) {}
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {}
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
    /**
     * Unlike showResponse, always opens a dialog, using the error field or a fixed fallback; a
     * JSONException from getString goes to the caller.
     */
    @Throws(JSONException::class)
    fun showError(jsonObject: JSONObject) {
        val baseActivity = baseActivity
        val message =
            if (jsonObject.has("error")) jsonObject.getString("error") else "Something went wrong"
        baseActivity!!.showSuccessDialog(message, false) { baseActivity.dismissToastDialog() }
    }

    /**
     * A null bundle does nothing; otherwise the detail screen replaces the container's content,
     * and Back returns here.
     */
    fun openTaskDetailFragment(previousBundle: Bundle?) {
        if (previousBundle != null) {
            val taskDetailFragment: Fragment = TaskDetailFragment()
            taskDetailFragment.arguments = previousBundle
            baseActivity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.container, taskDetailFragment).addToBackStack(null).commit()
        }
    }

    /**
     * Same as openTaskDetailFragment, but opens TaskViewFragment.
     */
    fun openDetail(previousBundle: Bundle?) {
        if (previousBundle != null) {
            val taskViewFragment: Fragment = TaskViewFragment()
            taskViewFragment.arguments = previousBundle
            baseActivity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.container, taskViewFragment).addToBackStack(null).commit()
        }
    }

    fun showToast(msg: String) {
        baseActivity!!.showMessage(msg)
    }

    fun showSnackbar(message: String?) {
        baseActivity!!.showSnackbar(message)
    }

    fun showDialog(message: String?) {
        baseActivity!!.showDialog(message)
    }
}
