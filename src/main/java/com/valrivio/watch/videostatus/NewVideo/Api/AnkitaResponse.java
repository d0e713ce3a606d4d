package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class AnkitaResponse {

    @c_2(a = "Ankita_dave")
    private List<AnkitaVideo> ankitaVideos = null;

    public List<AnkitaVideo> getAnkitaVideos() {
        return ankitaVideos;
    }

}
