/*
 * Builds one shared Retrofit instance on the first request and returns it on every later call. The
 * instance uses a common OkHttp client and a lenient Gson converter, and takes its base URL from a
 * system property with a fallback.
 */
package com.i9930.sanatorium.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static Retrofit retrofit;
    /**
     * Read and connect timeouts are 6000 seconds each, which is 100 minutes.
     */
    final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(6000, TimeUnit.SECONDS)
            .connectTimeout(6000, TimeUnit.SECONDS)
            .build();
    /**
     * Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
     */
    static Gson gson = new GsonBuilder().setLenient().create();

      private static final String NEW_BASE_URL_TEST = "https://clinic-api.example/test/index.php/";
     private static final String NEW_BASE_URL = "https://clinic-api.example/main/index.php/";

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sanatorium.base_url", NEW_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;

    }


}
