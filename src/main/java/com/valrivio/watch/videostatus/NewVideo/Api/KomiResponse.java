package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class KomiResponse {

    @c_2(a = "Komi_devangi")
    private List<KomiVideo> komiVideos = null;

    public List<KomiVideo> getKomiVideos() {
        return komiVideos;
    }

}
