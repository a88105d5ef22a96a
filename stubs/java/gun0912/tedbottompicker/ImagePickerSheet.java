/*
 * Stand-in for the image picker sheet of gun0912 (a TedBottomPicker-style picker whose builder also takes a request
 * code; Maven Central serves no such library).
 * It offers the image files found in the app's pictures folder
 * (Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)) as a multiple-choice list; OK hands the ticked
 * files, as file Uris, and the request code to the OnMultiImageSelectedListener. With no image file there, nothing
 * is shown and the OnErrorListener is told instead.
 */
package gun0912.tedbottompicker;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImagePickerSheet extends DialogFragment {
    private static final String TAG = "ImagePickerSheet";
    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private Builder builder;
    private File[] images = new File[0];

    public interface OnErrorListener {
        void onError(String message);
    }

    public interface OnMultiImageSelectedListener {
        void onImagesSelected(ArrayList<Uri> uriList, int requestCode);
    }

    public static class Builder {
        private final Context context;
        private final int requestCode;
        private OnErrorListener onErrorListener;
        private OnMultiImageSelectedListener onMultiImageSelectedListener;
        private boolean showTitle = true;

        public Builder(Context context, int requestCode) {
            this.context = context;
            this.requestCode = requestCode;
        }

        public Builder setOnErrorListener(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Builder setOnMultiImageSelectedListener(OnMultiImageSelectedListener listener) {
            this.onMultiImageSelectedListener = listener;
            return this;
        }

        /**
         * Whether the sheet shows its "Select images" title.
         */
        public Builder showTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public ImagePickerSheet create() {
            ImagePickerSheet sheet = new ImagePickerSheet();
            sheet.builder = this;
            return sheet;
        }
    }

    /**
     * Shows the image files of the pictures folder, or tells the error listener that there are none.
     */
    public void show(FragmentManager fragmentManager) {
        File folder = builder.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        images = findImages(folder);
        if (images.length == 0) {
            if (builder.onErrorListener != null) {
                builder.onErrorListener.onError("No images found in " + folder);
            }
            return;
        }
        show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            names[i] = images[i].getName();
        }
        final boolean[] checked = new boolean[images.length];
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, which) -> deliver(checked))
                .setNegativeButton(android.R.string.cancel, null);
        if (builder.showTitle) {
            dialog.setTitle("Select images");
        }
        return dialog.create();
    }

    private void deliver(boolean[] checked) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            if (checked[i]) {
                uriList.add(Uri.fromFile(images[i]));
            }
        }
        if (builder.onMultiImageSelectedListener != null) {
            builder.onMultiImageSelectedListener.onImagesSelected(uriList, builder.requestCode);
        }
    }

    private static File[] findImages(File folder) {
        File[] files = folder == null ? null : folder.listFiles(file -> {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            return file.isFile() && dot >= 0
                    && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }
}
