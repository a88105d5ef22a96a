/*
 * Lets the user record the work done on a task as a text comment plus images, and submits both as
 * form data for the task id read from the arguments. Picked images, whether from one pick or
 * several, land in the shared images list, which the adapter shows and which submitWork sends.
 * Submit first runs validateInput. The request goes through the activity's authSession with this
 * fragment as callback, so the result arrives in onResponse. Only a state_id of 3 shows the
 * completion dialog and swaps the container to NewTasksFragment.
 */
package com.misavio.task.detail

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.SelectedImageAdapter
import com.misavio.base.BaseActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.FragmentCompleteBinding
import com.misavio.ui.newtasks.NewTasksFragment
import com.misavio.utils.ActivityResults
import com.misavio.utils.extensions.replaceFragment
import gun0912.tedbottompicker.ImagePickerSheet
import lib.network.request.core.ParamsBuilder
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.net.HttpURLConnection

class WorkDoneFragment : BaseFragment(), ActivityResults.ImagePickListener,
    BaseActivity.PermissionCallback, ImagePickerSheet.OnErrorListener, ImagePickerSheet.OnMultiImageSelectedListener {

    private var workId = 0
    private var title = ""
    /**
     * The adapter is built on this same list, so adding or removing here followed by
     * refreshImageList is what updates the screen; list order decides each file's form index.
     */
    private val images = ArrayList<File>()

    /**
     * Kept on the fragment rather than the view, so it lives across view re-creation; it stays
     * null until the first refreshImageList.
     */
    private var adapter: SelectedImageAdapter? = null
    private var binding: FragmentCompleteBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, workId stays 0 and title stays empty.
        arguments?.let {
            workId = it.getInt("id")
            title = it.getString("title").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.work_done))
        // Every later binding!! relies on this running first, so those methods are only valid
        // while a view exists.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complete, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun showImagePicker(requestCode: Int, allowMultiple: Boolean) {
        // This fragment receives both error and multi-image results from the sheet; the request
        // code comes back with each selection.
        ImagePickerSheet.Builder(baseActivity!!, requestCode).setOnErrorListener(this).setOnMultiImageSelectedListener(this)
            .showTitle(false).create()
            .show(baseActivity!!.supportFragmentManager)
    }

    private fun attachImages(formData: ParamsBuilder) {
        for (i in images.indices) {
            try {
                // Three images become Comment[file][0], [1] and [2]. A file that throws
                // FileNotFoundException is logged and skipped, and the rest are still attached.
                formData.put("Comment[file][$i]", images[i])
            } catch (e: FileNotFoundException) {
                baseActivity!!.logCrash(e)
            }
        }
    }

    private fun submitWork() {
        val formData = ParamsBuilder()
        formData.put("Task[work_done]", binding!!.commentET.text.toString())
        if (images.size > 0)
            attachImages(formData)

        val call = apiService!!.postTaskComment(workId, formData.build())
        // If the activity or its session is null, the safe calls skip execute and nothing is sent.
        baseActivity?.authSession?.execute(call, this)
    }

    private fun setupViews() {
        binding!!.titleTV.text = title
        // Clearing here drops images picked under an earlier view. The kept adapter still points
        // at this list, so it shows empty after the refresh below.
        images.clear()
        binding!!.addImagesRV.layoutManager =
            LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        // A re-created view has a new list; it gets the adapter kept from the earlier view.
        binding!!.addImagesRV.adapter = adapter
        binding!!.addIV.setOnClickListener(this)
        binding!!.submitBT.setOnClickListener(this)
        binding!!.skipBT.setOnClickListener(this)
        refreshImageList()
    }

    private fun validateInput(): Boolean {
        return when {
            // Checks run in order and stop at the first failure: an empty comment is reported
            // before a missing image.
            binding!!.commentET.text.toString().isEmpty() -> {
                baseActivity!!.showSuccessDialog(
                    getString(R.string.enter_work_done),
                    false
                ) { baseActivity!!.dismissToastDialog() }
                false
            }
            images.isEmpty() -> {
                baseActivity!!.showSuccessDialog(
                    "Please Select at least 1 Image!",
                    false
                ) { baseActivity!!.dismissToastDialog() }
                false
            }
            else -> true
        }
    }

    private fun pickImage() {
        // With four images the picker opens; at five the max-five dialog is shown instead.
        if (images.size < 5)
            showImagePicker(100, false)
        else
            showDialog(getString(R.string.you_can_upload_max_five_pics))
    }

    private fun refreshImageList() {
        // notifyDataSetChanged returns Unit, never null, so the run block only executes when no
        // adapter exists yet.
        adapter?.notifyDataSetChanged() ?: kotlin.run {
            adapter = SelectedImageAdapter(baseActivity!!, images)
            adapter!!.setItemListener(this@WorkDoneFragment)
            binding!!.addImagesRV.adapter = adapter
        }
    }

    override fun onImageSelected(imagePath: String, requestCode: Int) {
        when (requestCode) {
            100 -> {
                // Keeps the add button shown; pickImage refuses a sixth image.
                binding!!.addIV.visibility = View.VISIBLE
                // The picked path is decoded and written to a new file by ActivityResults, and
                // that file is what gets uploaded.
                images.add(ActivityResults
                    .saveToFile(ActivityResults.decodeImage(imagePath), baseActivity))
                refreshImageList()
            }
        }
    }

    override fun onItemAction(vararg itemData: Any) {
        super.onItemAction(*itemData)
        when ((itemData[0] as Int)) {
            // remove action from the image adapter, itemData[1] is the position
            8795 -> {
                images.removeAt(itemData[1] as Int)
                refreshImageList()
            }
        }
    }

    override fun onError(message: String) {
    }

    override fun onResponse(
        responseCode: Int, responseMessage: String,
        responseUrl: String, response: String?
    ) {
        super.onResponse(responseCode, responseMessage, responseUrl, response)
        try {
            // Parsing happens before the URL check, so any non-JSON body is logged through
            // logCrash whatever the endpoint.
            val jsonResponse = JSONObject(response!!)
            if (responseUrl.contains("api/task/comment") || responseUrl.contains("api/task/state")) {
                when (responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        // An HTTP 200 whose detail.state_id is anything but 3 returns silently. A
                        // body without detail throws JSONException, which is caught and logged.
                        if (jsonResponse.getJSONObject("detail").optInt("state_id") != 3)
                            return
                        showDialog(getString(R.string.task_completed))
                        baseActivity!!.replaceFragment(NewTasksFragment(), R.id.container)
                    }
                    else -> showError(jsonResponse)
                }
            }

        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.addIV -> {
                // When this returns true the picker opens at once. Otherwise a later grant reaches
                // onPermissionGranted with the same code 100, which then calls pickImage.
                if (baseActivity!!.requestPermissionsIfNeeded(arrayOf(CAMERA, READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE), 100, this))
                    pickImage()
            }
            // Only a passing validateInput sends the request; a failure has already shown its
            // dialog.
            R.id.submitBT -> when {
                validateInput() -> {
                    submitWork()
                }
            }
            R.id.skipBT -> {
                baseActivity!!.onBackPressed()
            }
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            100 -> {
                pickImage()
            }
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    override fun onImagesSelected(uriList: ArrayList<Uri>, requestCode: Int) {
        when (requestCode) {
            100 -> {
                uriList.forEach {
                    // Each returned URI's path is added as a file directly, with no decoding, and
                    // the list is refreshed once after all are added.
                    images.add(File(it.path!!))
                }
                refreshImageList()
            }
        }
    }

}
