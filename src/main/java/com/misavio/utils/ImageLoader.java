/*
 * Downloads an image from a URL on one background thread, decodes it into a bitmap and posts the
 * callback to the main looper with that bitmap and the provider string given to load. getInstance
 * creates one shared loader on first use. Because its executor has a single thread, downloads run
 * one after another in the order load was called. A failed or undecodable download is only logged,
 * so the callback may never fire.
 */
package com.misavio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image in the background and hands the bitmap over on the main thread.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String provider);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Loads url; callback gets the bitmap with provider. Nothing is called when the image cannot be
     * loaded (the failure is logged).
     */
    public void load(String url, ImageCallback callback, String provider) {
        if (url == null) {
            return;
        }
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null when the bytes are not a decodable image, and
                    // returning here means the callback never receives a null bitmap.
                    if (bitmap == null) {
                        Log.e("ImageLoader", "Not an image: " + url);
                        return;
                    }
                    mainHandler.post(() -> callback.onImageLoaded(bitmap, provider));
                }
            } catch (IOException e) {
                Log.e("ImageLoader", "Could not load " + url, e);
            } finally {
                // connection is still null when the URL is malformed or openConnection throws, so
                // disconnect runs only for a connection that was opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
