package com.misavio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Helper class that checks storage and camera permissions before starting an image pick
 */
public class PermissionRequester {

    ActivityResults.ImagePickListener callback;
    int requestCode;
    Activity activity;
    boolean showDialog = true;

    int grantCount;
    int denyCount;

    boolean checkedStorage;
    boolean checkedCamera;

    public PermissionRequester(Activity activity, ActivityResults.ImagePickListener callback, int requestCode)
    {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /**
     * Sets the show-dialog flag, which is true by default.
     * @param showDialog true, to set, false otherwise
     * @return PermissionRequester object
     */
    public PermissionRequester setShowDialog(boolean showDialog)
    {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Shows a message if neither storage nor camera permission is granted,
     * otherwise creates the current ActivityResults and starts the matching step.
     */
    public void requestPermissions()
    {
        // The message only appears when both storage and camera are denied. If either one is
        // granted, the flow continues.
        if(ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(activity, "Write External storage Permission not specified", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call replaces the static ActivityResults.current with a new instance built from
        // this requester. The branch below reads its flags.
        ActivityResults.current = new ActivityResults(this);

        // Storage takes precedence over camera, and requestBoth runs only when neither flag is
        // set.
        if(ActivityResults.current.storageChecked)
        {
            ActivityResults.handleStorage();
        } else if (ActivityResults.current.cameraChecked)
        {
            ActivityResults.handleCamera();
        } else
        {
            ActivityResults.requestBoth();
        }
    }
}
