/*
 * Builds the shared ApiService lazily on the first call and returns that same instance afterwards.
 * The volatile field and the second null check inside the lock mean two threads racing on the
 * first call build it only once. Bodies are converted with Gson, and calls become RxJava 1
 * Observables.
 */
package com.prinovel.basiclib.http;

import android.content.Context;

import com.prinovel.education.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one OkHttpClient / Retrofit of the app. The base URL is the setting
 * R.string.api_base_url.
 */
public class RetrofitClient {

    private static volatile ApiService sApiService;

    public static ApiService getApiService(Context context) {
        if (sApiService == null) {
            synchronized (RetrofitClient.class) {
                if (sApiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            // uploads of several images take longer than a plain request
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                    // Only the first caller's context is ever read, and only for the base URL.
                    // Retrofit rejects a base URL whose path does not end in a slash.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(context.getApplicationContext().getString(R.string.api_base_url))
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                    sApiService = retrofit.create(ApiService.class);
                }
            }
        }
        return sApiService;
    }
}
