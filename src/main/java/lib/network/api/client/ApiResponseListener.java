package lib.network.api.client;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the outcome of a call sent with {@link RequestHandler#execute}. All methods run on the
 * main thread.
 */
public interface ApiResponseListener {

    /**
     * Called for every HTTP response, whatever its status. value is the body of a 2xx response or
     * the error body otherwise, and is never null ("" when there is none).
     */
    void onResponse(int code, String responseMessage, String responseUrl, String value);

    /**
     * Called when no HTTP response arrived (code 0). call and callback let the receiver send the
     * request again with call.clone().enqueue(callback).
     */
    void onApiError(int code, Throwable error, Response<String> response, Call<String> call,
                    Callback<String> callback);

    /** Called before a request is sent. */
    void showLoading();

    /** Called when a request has finished or failed. */
    void hideLoading();
}
