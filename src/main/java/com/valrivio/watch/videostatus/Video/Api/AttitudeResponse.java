/*
 * Gson target whose items come from the JSON "array" field; getItems returns null when that field
 * is absent.
 */
package com.valrivio.watch.videostatus.Video.Api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttitudeResponse {

    @SerializedName("array")
    private List<AttitudeVideo> items;

    public List<AttitudeVideo> getItems() {
        return items;
    }


}
