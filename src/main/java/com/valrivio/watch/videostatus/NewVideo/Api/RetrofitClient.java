/*
 * Builds a Retrofit instance against AppConfig.newVideoBaseUrl with a Gson converter and an OkHttp
 * client that logs full request and response bodies. Each call creates new objects, so callers
 * that want one shared client must keep the result.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit createClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);

        Retrofit build = new Retrofit.Builder()
                .baseUrl(AppConfig.newVideoBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build();

        return build;
    }
}
