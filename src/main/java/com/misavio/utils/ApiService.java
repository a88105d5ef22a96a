package com.misavio.utils;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend API. Paths are relative to the base URL (which ends in "/"); every answer is read
 * as a JSON string. Multipart bodies come from ParamsBuilder.build().
 */
public interface ApiService {

    // user

    @POST("api/user/signup")
    Call<String> signup(@Body RequestBody body);

    @POST("api/user/login")
    Call<String> login(@Body RequestBody body);

    @POST("api/user/social-login")
    Call<String> socialLogin(@Body RequestBody body);

    @POST("api/user/forget-password")
    Call<String> forgetPassword(@Body RequestBody body);

    @POST("api/user/change-password")
    Call<String> changePassword(@Body RequestBody body);

    @POST("api/user/logout")
    Call<String> logout();

    @POST("api/user/check")
    Call<String> checkUser(@Body RequestBody body);

    @GET("api/user/profile")
    Call<String> getProfile(@Query("id") int id);

    @POST("api/user/update-profile")
    Call<String> updateProfile(@Query("id") int id, @Body RequestBody body);

    @POST("api/user/delete-account")
    Call<String> deleteAccount();

    @POST("api/user/resend")
    Call<String> resendVerification();

    /** Toggles push notifications; the answer holds the new setting. */
    @POST("api/user/notification-setting")
    Call<String> toggleNotificationSetting();

    @GET("api/user/my-affiliate-code")
    Call<String> getAffiliateCode();

    /** count "true" asks for the number of unread notifications. */
    @GET("api/user/notification-list")
    Call<String> getNotificationList(@Query("count") String count, @Query("page") int page);

    @POST("api/user/view-notification")
    Call<String> viewNotification(@Query("id") int id);

    @POST("api/user/delete-notification")
    Call<String> deleteNotification(@Query("id") int id);

    @POST("api/user/delete-notification")
    Call<String> deleteAllNotifications(@Query("all") boolean all);

    // project

    /** id 0 lists the projects page by page; another id returns that project. */
    @GET("api/project/index")
    Call<String> getProjects(@Query("id") int id, @Query("page") int page);

    @POST("api/project/read")
    Call<String> markProjectRead(@Query("id") int id);

    // task

    /** Takes the project with this id as a task of the user. */
    @POST("api/task/assign-task")
    Call<String> assignTask(@Query("id") int projectId);

    @GET("api/task/user-task")
    Call<String> getUserTasks(@Query("page") int page);

    @GET("api/task/user-task")
    Call<String> getUserTasksByType(@Query("type") String type, @Query("page") int page);

    @GET("api/task/index")
    Call<String> getTask(@Query("id") int id);

    @POST("api/task/state")
    Call<String> getTaskState(@Query("id") int id, @Query("state") int state);

    @POST("api/task/task-renew")
    Call<String> renewTask(@Query("id") int id);

    @POST("api/task/comment")
    Call<String> postTaskComment(@Query("id") int id, @Body RequestBody body);

    @GET("api/task/task-completed")
    Call<String> completeTask();

    // rewards

    @GET("api/rewards/index")
    Call<String> getRewards(@Query("page") int page);

    @POST("api/rewards/redeem")
    Call<String> redeemPoints(@Query("id") Integer rewardId, @Body RequestBody body);

    @GET("api/rewards/reward-redeem")
    Call<String> redeemReward(@Query("page") int page);

    @GET("api/rewards/get-comment")
    Call<String> getComment(@Query("id") Integer redeemId);

    @FormUrlEncoded
    @POST("api/rewards/comment")
    Call<String> postComment(@Query("id") Integer redeemId, @Field("Comment[comment]") String message);

    @GET("api/rewards/earning")
    Call<String> getEarnings();

    @GET("api/rewards/affilate-point")
    Call<String> getAffiliatePoints();
}
