/*
 * Gson fills the list from the serialized key; the getter returns null if the response lacks that
 * key.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GujaratiResponse {

    @SerializedName("Gujarati")
    private List<GujaratiVideo> gujaratiVideos = null;


    public List<GujaratiVideo> getGujaratiVideos() {
        return gujaratiVideos;
    }

}
