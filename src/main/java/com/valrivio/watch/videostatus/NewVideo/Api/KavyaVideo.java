/*
 * One list item: Gson copies the images and videos JSON strings into the public fields, and the
 * getters return them unchanged.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.gson.annotations.SerializedName;

public class KavyaVideo {

    @SerializedName("images")
    public String images;
    @SerializedName("videos")
    public String videos;

    public String getImages() {
        return images;
    }


    public String getVideos() {
        return videos;
    }

}
