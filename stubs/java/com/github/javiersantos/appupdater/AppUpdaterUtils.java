/*
 * Stand-in for AppUpdater's com.github.javiersantos.appupdater.AppUpdaterUtils (the AppUpdater library, which Maven
 * Central does not serve). Instead of a store page it asks the app's own backend:
 * GET <api_base_url>api/app/latest-version, answered with
 * {"latestVersion": "...", "latestVersionCode": n, "releaseNotes": "...", "url": "..."}, where api_base_url is the
 * app's string resource of that name. An update is available when latestVersionCode is greater than the installed
 * versionCode. The request runs on its own thread; the listener hears the result on the main thread.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Hands either the fetched Update or one AppUpdaterError to the listener, never both. The
 * library's AppUpdaterUtils picks its source with setUpdateFrom and defaults to Google Play; this
 * stub has no source setting. It maps its own failures onto the library's error values, so an
 * installed version it cannot read gives UPDATE_VARIES_BY_DEVICE, which the library reports for a
 * store listing whose version varies by device.
 */
public class AppUpdaterUtils {
    private static final int TIMEOUT_MILLIS = 15000;

    private final Context context;
    private UpdateListener updateListener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppUpdaterUtils withListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    /**
     * Starts the check; the listener is called once, on the main thread.
     */
    public void start() {
        final UpdateListener listener = updateListener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Update update = null;
            boolean available = false;
            AppUpdaterError error = null;
            try {
                update = fetchLatest();
                available = update.getLatestVersionCode() > installedVersionCode();
            } catch (Resources.NotFoundException | MalformedURLException e) {
                error = AppUpdaterError.JSON_URL_MALFORMED;
            } catch (IOException e) {
                error = AppUpdaterError.NETWORK_NOT_AVAILABLE;
            } catch (JSONException e) {
                error = AppUpdaterError.JSON_ERROR;
            } catch (PackageManager.NameNotFoundException e) {
                error = AppUpdaterError.UPDATE_VARIES_BY_DEVICE;
            }
            final Update result = update;
            final boolean isUpdateAvailable = available;
            final AppUpdaterError failure = error;
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onFailed(failure);
                } else {
                    listener.onSuccess(result, isUpdateAvailable);
                }
            });
        }, "app-updater").start();
    }

    private Update fetchLatest() throws IOException, JSONException {
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        URL url = new URL(context.getString(id) + "api/app/latest-version");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("latest-version answered " + connection.getResponseCode());
            }
            JSONObject json = new JSONObject(readAll(connection.getInputStream()));
            return new Update(
                    json.getString("latestVersion"),
                    json.getInt("latestVersionCode"),
                    json.optString("releaseNotes"),
                    new URL(json.getString("url")));
        } finally {
            connection.disconnect();
        }
    }

    private long installedVersionCode() throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return PackageInfoCompat.getLongVersionCode(info);
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
