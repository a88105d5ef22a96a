/*
 * Lets the user choose a ticket type from a spinner and attach an image to a support request.
 * Tapping the attachment field asks the activity for camera and storage permissions with request
 * code 100. When that call returns true the picker flow starts at once; otherwise
 * onPermissionGranted resumes it for code 100. A picked image arrives in onImageSelected, which
 * keeps it as a File and shows its path in the field.
 */
package com.misavio.fragment.help

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.SpinnerArrayAdapter
import com.misavio.base.BaseActivity
import com.misavio.base.BaseFragment
import com.misavio.databinding.EditTextSpinnerBaseBinding
import com.misavio.utils.ActivityResults
import com.misavio.utils.PermissionRequester
import java.io.File

class SupportFragment : BaseFragment(), BaseActivity.PermissionCallback, ActivityResults.ImagePickListener {
    private var binding: EditTextSpinnerBaseBinding? = null
    private var ticketTypes: Array<String>? = null
    private var selectedImage: File? = null

    private fun setupViews() {
        binding!!.primaryEdit.setOnClickListener(this)
        val ticketTypeAdapter = SpinnerArrayAdapter(baseActivity!!, ticketTypes)
        binding!!.typeSpinner.adapter = ticketTypeAdapter
    }

    private fun openImagePicker() {
        // Uses request code 100, the only code that onPermissionGranted and onImageSelected act
        // on.
        val requester = PermissionRequester(baseActivity, this, 100)
        requester.setShowDialog(false).requestPermissions()
    }

    // 100 is the request code used for the ticket attachment image
    override fun onImageSelected(imagePath: String, requestCode: Int) {
        // Results for any other request code are ignored, so selectedImage and the field keep
        // their earlier values.
        if (requestCode == 100) {
            selectedImage = File(imagePath)
            binding!!.primaryEdit.setText(imagePath)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 100) {
            openImagePicker()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // A true result opens the picker right away; a false result leaves the next step to
            // onPermissionGranted with the same code 100.
            R.id.addTicketET -> if (baseActivity!!.requestPermissionsIfNeeded(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    100,
                    this
                )
            ) {
                openImagePicker()
            }
        }
    }

    /**
     * ticketTypes is loaded here, before onViewCreated, because setupViews passes it to the
     * spinner adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Ticket types list
        ticketTypes = baseActivity!!.resources.getStringArray(R.array.ticket_types)

        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.support))
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_support,
            container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * A denial does nothing, so the attachment field is left unchanged until the user taps it
     * again.
     */
    override fun onPermissionDenied(requestCode: Int) {}
}
