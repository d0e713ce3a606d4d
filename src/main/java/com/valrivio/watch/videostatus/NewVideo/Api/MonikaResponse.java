package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

import java.util.List;

public class MonikaResponse {

    @c_2(a = "Monika_sweet")
    private List<MonikaVideo> monikaVideos = null;

    public List<MonikaVideo> getMonikaVideos() {
        return monikaVideos;
    }

}
