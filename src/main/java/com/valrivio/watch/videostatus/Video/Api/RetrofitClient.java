/*
 * Builds a Retrofit instance against AppConfig.videoBaseUrl with Gson conversion and an OkHttp
 * client that logs traffic. Each call creates a new client and a new instance, so callers that
 * want reuse must keep the result.
 */
package com.valrivio.watch.videostatus.Video.Api;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit createRetrofit(){
        HttpLoggingInterceptor loggingInterceptor= new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpclientBuilder = new OkHttpClient.Builder();
        httpclientBuilder.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.videoBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpclientBuilder.build())
                .build();

        return retrofit;
    }

}
