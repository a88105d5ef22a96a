package lib.network.api.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The API session: builds the Retrofit instance, keeps the access token of the signed-in user and
 * sends calls, handing each answer to the listener given with the call. The token is kept in
 * shared preferences, so a login outlives the process; every request carries it as
 * "Authorization: Bearer &lt;token&gt;".
 */
public class RequestHandler {

    public static final Factory factory = new Factory();

    private static final String PREFS_NAME = "request_handler";
    private static final String KEY_TOKEN = "access_token";

    private final SharedPreferences preferences;
    private OkHttpClient client;

    public static class Factory {
        public RequestHandler create(Context context) {
            return new RequestHandler(context.getApplicationContext());
        }
    }

    private RequestHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds the HTTP client (adding the token header) and a Retrofit instance for url, which must
     * end in "/". Bodies are read as plain strings and callbacks run on the main thread.
     */
    public Retrofit buildRetrofit(String url) {
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = getToken();
                    if (token != null) {
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /** The HTTP client made by buildRetrofit, or null before it has run. */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Sends call asynchronously. The listener gets showLoading first, then hideLoading and either
     * onResponse (any HTTP status; the error body for a non-2xx status, "" instead of null) or,
     * when no response arrived, onApiError with the call and callback for a retry.
     */
    public void execute(Call<String> call, final ApiResponseListener listener) {
        listener.showLoading();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                listener.hideLoading();
                String body;
                if (response.isSuccessful()) {
                    body = response.body();
                } else {
                    body = readErrorBody(response.errorBody());
                }
                listener.onResponse(response.code(), response.message(),
                        call.request().url().toString(), body == null ? "" : body);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.hideLoading();
                listener.onApiError(0, t, null, call, this);
            }
        });
    }

    private static String readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) {
            return "";
        }
        try {
            return errorBody.string();
        } catch (IOException e) {
            return "";
        }
    }

    /** The access token of the signed-in user, or null when nobody is signed in. */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    /** Stores the access token; null or "" signs the user out. */
    public void setAccessToken(String token) {
        if (token == null || token.isEmpty()) {
            preferences.edit().remove(KEY_TOKEN).apply();
        } else {
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
    }
}
