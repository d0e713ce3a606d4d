package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class DuetResponse {

    @c_2(a = "duet_videos")
    private List<DuetVideo> duetVideos = null;

    public List<DuetVideo> getDuetVideos() {
        return duetVideos;
    }

}
