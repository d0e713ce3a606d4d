package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class PoojaResponse {

    @c_2(a = "Pooja_panarag")
    private List<PoojaVideo> poojaVideos = null;

    public List<PoojaVideo> getPoojaVideos() {
        return poojaVideos;
    }

}
