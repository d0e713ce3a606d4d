/*
 * Gson fills the list from the serialized key; the getter returns null if the response lacks it.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {


    @SerializedName("Home")
    private List<HomeVideo> homeVideos = null;

    public List<HomeVideo> getHomeVideos() {
        return homeVideos;
    }

}
