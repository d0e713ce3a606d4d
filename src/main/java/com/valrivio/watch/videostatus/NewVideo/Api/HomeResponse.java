package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class HomeResponse {


    @c_2(a = "Home")
    private List<HomeVideo> homeVideos = null;

    public List<HomeVideo> getHomeVideos() {
        return homeVideos;
    }

}
