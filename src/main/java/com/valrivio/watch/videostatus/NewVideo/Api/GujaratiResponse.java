package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class GujaratiResponse {

    @c_2(a = "Gujarati")
    private List<GujaratiVideo> gujaratiVideos = null;


    public List<GujaratiVideo> getGujaratiVideos() {
        return gujaratiVideos;
    }

}
