package com.misavio.base;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonSyntaxException;
import com.misavio.R;
import com.misavio.activity.IntroActivity;
import com.misavio.activity.LoginSignUpActivity;
import com.misavio.activity.MainActivity;
import com.misavio.databinding.AnimResultBinding;
import com.misavio.databinding.MessageBaseBinding;
import com.misavio.model.profile.UserProfile;
import com.misavio.swipe.Snackbar;
import com.misavio.ui.newtasks.NewTasksFragment;
import com.misavio.utils.ActivityResults;
import com.misavio.utils.ApiService;
import com.misavio.utils.GsonHelper;
import com.misavio.utils.NetworkUtils;
import com.misavio.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.network.api.client.ApiResponseListener;
import lib.network.api.client.RequestHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base of every activity: holds the API session, Retrofit instance and service shared by the
 * fragments, the signed-in user (kept in preferences as JSON), and the dialogs, navigation,
 * validation and permission helpers the screens call.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        ApiResponseListener {

    private static final String TAG = "BaseActivity";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_INTRO_SHOWN = "intro_shown";
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private RequestHandler authSession;
    private Retrofit retrofit;
    private ApiService apiService;
    private PreferenceStore prefs;
    private UserProfile userData;

    private Dialog toastDialog;
    private Dialog loadingDialog;
    private int loadingCount;
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    /**
     * Answer of requestPermissionsIfNeeded once the user has decided.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate: fragments restored there read these in their onCreate.
        authSession = RequestHandler.factory.create(this);
        retrofit = authSession.buildRetrofit(getString(R.string.api_base_url));
        apiService = retrofit.create(ApiService.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        dismissToastDialog();
        loadingCount = 0;
        dismissLoadingDialog();
        super.onDestroy();
    }

    // ---- shared state ----

    public RequestHandler getAuthSession() {
        return authSession;
    }

    public void setAuthSession(RequestHandler authSession) {
        this.authSession = authSession;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public PreferenceStore getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceStore(this);
        }
        return prefs;
    }

    /**
     * The signed-in user, read from preferences on first use; null when nobody is stored.
     */
    public UserProfile getUserData() {
        if (userData == null) {
            String json = getPrefs().getString(KEY_USER_DATA);
            if (json != null && !json.isEmpty()) {
                try {
                    userData = GsonHelper.getInstance().fromJson(json, UserProfile.class);
                } catch (JsonSyntaxException e) {
                    logCrash(e);
                }
            }
        }
        return userData;
    }

    /**
     * Stores the user in preferences; null forgets it.
     */
    public void setUserData(UserProfile userData) {
        this.userData = userData;
        getPrefs().putString(KEY_USER_DATA,
                userData == null ? null : GsonHelper.getInstance().toJson(userData));
    }

    /**
     * ANDROID_ID of the device, "" when it is not available; sent as the device token. (Not named
     * getDeviceId: Context has an int getDeviceId() since API 34.)
     */
    public String fetchDeviceToken() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.getConnectionMessage(this) == null;
    }

    public BaseActivity getParentActivity() {
        return this;
    }

    // ---- ApiResponseListener ----

    @Override
    public void onResponse(int code, String responseMessage, String responseUrl, String value) {
    }

    /**
     * No response arrived: tells the user and offers to send the same request again.
     */
    @Override
    public void onApiError(int code, Throwable error, Response<String> response, final Call<String> call,
                           final Callback<String> callback) {
        if (error != null) {
            logCrash(error);
        }
        if (isFinishing()) {
            return;
        }
        String message = NetworkUtils.getConnectionMessage(this);
        if (message == null) {
            message = getString(R.string.something_went_wrong);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null);
        if (call != null && callback != null) {
            builder.setPositiveButton("Retry", (dialog, which) -> {
                showLoading();
                call.clone().enqueue(callback);
            });
        }
        builder.show();
    }

    /**
     * One progress dialog for all requests in flight; it closes when the last one has finished.
     */
    @Override
    public void showLoading() {
        loadingCount++;
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount == 0) {
            dismissLoadingDialog();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                logCrash(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    // ---- dialogs and messages ----

    public void showSuccessDialog(String message, View.OnClickListener onOk) {
        showSuccessDialog(message, true, onOk);
    }

    /**
     * Shows message with the success or the failure animation; a tap on the yes text calls onOk,
     * which is expected to call dismissToastDialog. A dialog already showing is replaced.
     */
    public void showSuccessDialog(String message, boolean success, View.OnClickListener onOk) {
        dismissToastDialog();
        if (isFinishing()) {
            return;
        }
        AnimResultBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_toast, null, false);
        binding.successAnimView.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.failedAnimView.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.msgText.setText(message);
        binding.yesText.setOnClickListener(onOk);
        toastDialog = new Dialog(this);
        toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toastDialog.setContentView(binding.getRoot());
        toastDialog.setCancelable(false);
        if (toastDialog.getWindow() != null) {
            toastDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        toastDialog.show();
    }

    public void dismissToastDialog() {
        if (toastDialog != null) {
            if (toastDialog.isShowing()) {
                try {
                    toastDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    logCrash(e);
                }
            }
            toastDialog = null;
        }
    }

    /**
     * Shows the "message" of a reply unless it is the plain success text.
     */
    public void showApiMessage(JSONObject jsonObject) {
        String success = getString(R.string.success);
        String message = jsonObject.optString("message", success);
        if (!message.equalsIgnoreCase(success)) {
            showSuccessDialog(message, v -> dismissToastDialog());
        }
    }

    /**
     * Shows the "error" of a reply, or a generic text when it has none.
     */
    public void showErrorFromJson(JSONObject jsonObject) throws JSONException {
        String message = jsonObject.has("error") ? jsonObject.getString("error") : getString(R.string.something_went_wrong);
        showSuccessDialog(message, false, v -> dismissToastDialog());
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A plain message dialog with an OK button.
     */
    public void showDialog(String message) {
        if (isFinishing()) {
            return;
        }
        MessageBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_show_msg, null, false);
        binding.messageText.setText(message);
        new AlertDialog.Builder(this).setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showSnackbar(String message) {
        Snackbar.make(this).setMessage(message == null ? "" : message)
                .setDuration(Snackbar.SnackbarDuration.LENGTH_LONG).show();
    }

    // ---- navigation ----

    /**
     * Starts the sign-in screen in a fresh task. May be called from any thread.
     */
    public void openLoginScreen() {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, LoginSignUpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    public void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the home list in the container and empties the back stack.
     */
    public void openHomeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.container, new NewTasksFragment()).commit();
    }

    public void replaceFragmentOptionalBack(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Opens fragment with bundle as its arguments; Back returns to the current screen.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Back on the home screen: the fragment in the container decides.
     */
    public void handleBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            exit();
        }
    }

    public void exit() {
        finishAffinity();
    }

    /**
     * After the splash: the intro on the first launch, the main screen afterwards.
     */
    public void routeToStartScreen() {
        PreferenceStore store = getPrefs();
        if (store.getBoolean(KEY_INTRO_SHOWN)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            store.putBoolean(KEY_INTRO_SHOWN, true);
            startActivity(new Intent(this, IntroActivity.class));
        }
        finish();
    }

    /**
     * Opens the app with package name, or its store page when it is not installed.
     */
    public void launchExternalApp(Context context, String appName, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logCrash(e);
            showMessage(appName + " is not installed");
        }
    }

    // ---- validation and formatting ----

    /**
     * True when email is not a valid address.
     */
    public boolean isInvalidEmail(String email) {
        return email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * True when name is not valid: it may hold only letters, spaces, dots, apostrophes and hyphens.
     */
    public boolean isInvalidName(String name) {
        return name == null || !name.trim().matches("[\\p{L} .'-]+");
    }

    public boolean isValid(String value) {
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null");
    }

    public String valueOrDefault(String value) {
        return valueOrDefault(value, "");
    }

    public String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Re-formats date from inPattern to outPattern; "" for null, the text itself when unreadable.
     */
    public String formatDate(String date, String inPattern, String outPattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    /**
     * A server timestamp as a Date, or null when it cannot be read.
     */
    public Date getStringToDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A task duration "H:mm" or "H:mm:ss" as "H hr M min"; other text is shown as it is.
     */
    public String formatTaskTime(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return time;
        }
        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            if (hours == 0) {
                return minutes + " min";
            }
            return minutes == 0 ? hours + " hr" : hours + " hr " + minutes + " min";
        } catch (NumberFormatException e) {
            return time;
        }
    }

    // ---- device ----

    /**
     * True when every permission is already granted; otherwise asks for the missing ones and
     * answers through callback later.
     */
    public boolean requestPermissionsIfNeeded(String[] permissions, int requestCode,
                                              PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    private boolean isPermissionGranted(String permission) {
        // From Android 13 on, the old storage permissions are never granted and not needed.
        if (Build.VERSION.SDK_INT >= 33 && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !isPermissionGranted(permissions[i])) {
                granted = false;
            }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResults.handleResult(requestCode, resultCode, data);
    }

    public void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- logging ----

    public void logCrash(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
