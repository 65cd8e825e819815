/*
 * Declares the two Retrofit calls to the backend. Both send a GET to the relative path "api" and
 * are told apart by the "type" query value, with every other argument sent as a further query
 * parameter and the reply read as a JSON list.
 */
package com.veldalio.photocollage.other.service;

import com.veldalio.photocollage.base.home.SuggestionAds;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api")
    Call<List<SuggestionAds>> getRelatedApp(
            @Query("type") String getrelated,
            @Query("appbundle") String appBundle
    );

    /**
     * Feedback travels as query parameters of a GET, so the comment text is URL-encoded into the
     * request line.
     */
    @GET("api")
    Call<List<FeedbackResponse>> postFeedback(
            @Query("type") String feedback,
            @Query("appname") String appName,
            @Query("system") String system,
            @Query("device") String device,
            @Query("mail") String mail,
            @Query("country") String country,
            @Query("comment") String comment
    );
}
