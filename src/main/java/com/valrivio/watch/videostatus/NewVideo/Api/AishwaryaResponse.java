package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class AishwaryaResponse {

    @c_2(a = "Aishwarya_mishra")
    private List<AishwaryaVideo> aishwaryaVideos = null;

    public List<AishwaryaVideo> getAishwaryaVideos() {
        return aishwaryaVideos;
    }

}
