package com.misavio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Second half of the image pick that PermissionRequester starts: opens the gallery and/or the
 * camera from the requester's activity and hands the picked image's file path to its listener.
 * The result comes back through BaseActivity.onActivityResult, which calls handleResult.
 */
public class ActivityResults {

    private static final String TAG = "ActivityResults";
    private static final int PICK_IMAGE = 7101;
    private static final int LARGEST_SIDE = 1280;

    public static ActivityResults current;

    ImagePickListener callback;
    int requestCode;
    Activity activity;
    boolean showDialog;

    boolean storageChecked;
    boolean cameraChecked;

    public interface ImagePickListener {
        void onImageSelected(String imagePath, int requestCode);
    }

    public ActivityResults(PermissionRequester requester) {
        callback = requester.callback;
        requestCode = requester.requestCode;
        activity = requester.activity;
        showDialog = requester.showDialog;
        storageChecked = requester.checkedStorage;
        cameraChecked = requester.checkedCamera;
    }

    /** Picks an image from the gallery. */
    public static void handleStorage() {
        start(galleryIntent());
    }

    /** Takes a picture with the camera. */
    public static void handleCamera() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /**
     * Offers gallery and camera: as a two-item dialog when the requester asked for one, else as a
     * system chooser.
     */
    public static void requestBoth() {
        if (current.showDialog) {
            new AlertDialog.Builder(current.activity)
                    .setItems(new CharSequence[]{"Gallery", "Camera"}, (dialog, which) -> {
                        if (which == 0) {
                            handleStorage();
                        } else {
                            handleCamera();
                        }
                    })
                    .show();
        } else {
            Intent chooser = Intent.createChooser(galleryIntent(), null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            start(chooser);
        }
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private static void start(Intent intent) {
        try {
            current.activity.startActivityForResult(intent, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app to pick an image", e);
        }
    }

    /**
     * Called with every activity result; a picked image (a gallery Uri or a camera thumbnail) is
     * saved to a file whose path goes to the listener.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || current == null
                || data == null) {
            return;
        }
        File file = null;
        if (data.getData() != null) {
            file = copyToCache(data.getData(), current.activity);
        } else {
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                file = saveToFile((Bitmap) thumbnail, current.activity);
            }
        }
        if (file != null && current.callback != null) {
            current.callback.onImageSelected(file.getAbsolutePath(), current.requestCode);
        }
    }

    private static File copyToCache(Uri uri, Context context) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            ImageUtils.copy(in, out);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Could not read " + uri, e);
            return null;
        }
    }

    /**
     * Decodes the image at path, scaled down so its longer side is at most 1280 pixels.
     */
    public static Bitmap decodeImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > LARGEST_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static File saveToFile(Bitmap bitmap, Context context) {
        return FileUtils.saveBitmap(bitmap, context);
    }
}
