package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class JannatResponse {

    @c_2(a = "Jannat_jubair")
    private List<JannatVideo> jannatVideos = null;

    public List<JannatVideo> getJannatVideos() {
        return jannatVideos;
    }

}
