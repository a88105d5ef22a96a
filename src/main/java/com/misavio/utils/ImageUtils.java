/*
 * Copies a file into the app's cache folder, streaming it through an 8 KB buffer, and returns the
 * copy, or null when there is no file or the copy fails; toFile only wraps a path.
 */
package com.misavio.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    public static File toFile(String path) {
        return new File(path);
    }

    /**
     * Copies file into the app's cache folder and returns the copy; null for no file or when the
     * copy fails.
     */
    public static File copyToCache(File file, Context context) {
        if (file == null) {
            return null;
        }
        // The millisecond prefix keeps copies of the same file from overwriting each other if they
        // are made at least a millisecond apart.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy;
        } catch (IOException e) {
            Log.e("ImageUtils", "Could not copy " + file, e);
            return null;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at the end of the stream, and each pass writes just the bytes read,
        // so a short last read adds nothing stale from the buffer.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
