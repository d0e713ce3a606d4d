package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class KavyaResponse {

    @c_2(a = "Kavya_patil")
    private List<KavyaVideo> kavyaVideos = null;

    public List<KavyaVideo> getKavyaVideos() {
        return kavyaVideos;
    }

}
