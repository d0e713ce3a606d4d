package com.valrivio.watch.videostatus.Video.Api;

import d.x;

import f.m;

public class RetrofitClient {

    /**
     * Builds a new interceptor and client on every call; nothing is shared between calls.
     */
    public static m createRetrofit(){
        d.b.a_2 loggingInterceptor= new d.b.a_2();
        loggingInterceptor.a(d.b.a_2.a_3.BODY);

        x.a_2 httpclientBuilder = new x.a_2();
        httpclientBuilder.a(loggingInterceptor);

        // The trailing slash keeps the Video Category folder when relative paths are joined onto
        // it.
        m retrofit = new m.a_2()
                .a("https://www.media-host.example/app/Video%20Category/")
                .a(f.a.a.a_2.a())
                .a(httpclientBuilder.a())
                .a();

        return retrofit;
    }

}
