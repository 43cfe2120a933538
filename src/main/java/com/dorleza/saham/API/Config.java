/*
 * Builds one Retrofit client on the first call and returns that same instance on every later call.
 * It parses JSON with a lenient Gson, logs full request and response bodies through OkHttp, and
 * posts callbacks to the main thread.
 */
package com.dorleza.saham.API;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Config {
    private static Retrofit retrofit=null ;
    /**
     * Retrofit resolves relative endpoint paths against this URL, which is why it ends with a
     * slash.
     */
    public static  final String BASE_URL = "http://localhost:18080/belajarsaham/";
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private static HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    public static Retrofit getApiClient(){
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // This runs only inside the null check, so the shared static builder gets the logging
            // interceptor once rather than on every call.
            interceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Replies reach the main thread, as on a device, also where Retrofit does not
                    // detect Android (under Robolectric).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
