/*
 * Builds and caches the Retrofit instance used to create API services, with Gson decoding replies
 * and a base URL taken from a system property or the constant default.
 */
package com.veldalio.photocollage.other.service;

import com.veldalio.photocollage.other.util.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * Returns one shared Retrofit instance with 15-second connect and read timeouts. The system
     * property "photocollage.api" points it at another server than https://api.example.
     */
    public static Retrofit getClient() {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS);

        // Only the first call creates the instance and later calls return it unchanged, so the
        // system property is read once and the client builder made above goes unused after that.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("photocollage.api", AppConstant.API))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build();
        }
        return retrofit;
    }

}
