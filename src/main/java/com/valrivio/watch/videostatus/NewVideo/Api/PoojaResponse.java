/*
 * Gson fills the list from the serialized key; the getter returns null if the response lacks that
 * key.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoojaResponse {

    @SerializedName("Pooja_panarag")
    private List<PoojaVideo> poojaVideos = null;

    public List<PoojaVideo> getPoojaVideos() {
        return poojaVideos;
    }

}
