package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.a.a.c_2;

public class JannatVideo {

    @c_2(a = "images")
    public String images;
    @c_2(a = "videos")
    public String videos;

    public String getImages() {
        return images;
    }


    public String getVideos() {
        return videos;
    }

}
