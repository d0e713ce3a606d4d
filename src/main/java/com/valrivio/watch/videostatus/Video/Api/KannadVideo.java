package com.valrivio.watch.videostatus.Video.Api;

import com.google.a.a.c_2;

/**
 * Annotation values must match the capitalised feed keys Image, Video and Name exactly.
 */
public class KannadVideo {


    @c_2(a = "Image")
    public String image;

    @c_2(a = "Video")
    public String video;

    @c_2(a = "Name")
    public String name;


    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getName() {
        return name;
    }
}
