package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class ComedyResponse {

    @c_2(a = "comedys")
    private List<ComedyVideo> comedyVideos = null;


    public List<ComedyVideo> getComedyVideos() {
        return comedyVideos;
    }

}
