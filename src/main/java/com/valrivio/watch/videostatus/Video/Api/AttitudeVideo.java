/*
 * One list entry that Gson maps from the capitalised JSON keys Image, Video and Name; a missing
 * key leaves its field null.
 */
package com.valrivio.watch.videostatus.Video.Api;

import com.google.gson.annotations.SerializedName;

public class AttitudeVideo {

    @SerializedName("Image")
    public String image;

    @SerializedName("Video")
    public String video;

    @SerializedName("Name")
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
