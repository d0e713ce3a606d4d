package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class FullScreenResponse {

    @c_2(a = "Full_Screen")
    private List<FullScreenVideo> fullScreenVideos = null;

    public List<FullScreenVideo> getFullScreenVideos() {
        return fullScreenVideos;
    }

}
