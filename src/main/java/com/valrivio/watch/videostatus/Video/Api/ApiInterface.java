/*
 * Declares the Retrofit calls. Each is a POST to a fixed JSON path under the base URL, and Gson
 * parses the reply into a list-wrapper response.
 */
package com.valrivio.watch.videostatus.Video.Api;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("Gujarati%20Video/Gujarati%20Attitude%20Video.json")
    Call<AttitudeResponse> getAtiitude();

    @POST("Bhojpuri%20Video/Bhojpuri%20Full%20Screen%20Video.json")
    Call<KannadResponse> getKannad();

    @POST("Hindi%20Video/Hindi%20FullScreen%20Video.json")
    Call<LoveResponse> getLove();

    @POST("English%20Video/English%20FullScreen%20Video.json")
    Call<SadResponse> getSad();

}
