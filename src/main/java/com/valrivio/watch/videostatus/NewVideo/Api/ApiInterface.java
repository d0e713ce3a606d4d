/*
 * Retrofit service for the video lists. Every method POSTs to the same generalize_data.php path
 * with no body or parameters, so the requests are identical and only the declared response type
 * differs. That type decides which top-level list Gson extracts; for example, getComedyVideo
 * parses into ComedyResponse and reads its comedys key.
 */
package com.valrivio.watch.videostatus.NewVideo.Api;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("generalize_data.php")
    Call<HomeResponse> getHomeVideo();

    @POST("generalize_data.php")
    Call<AishwaryaResponse> getAishwaryaVideo();

    @POST("generalize_data.php")
    Call<AnkitaResponse> get48Video();

    @POST("generalize_data.php")
    Call<ComedyResponse> getComedyVideo();

    @POST("generalize_data.php")
    Call<KavyaResponse> getKavyaVideo();

    @POST("generalize_data.php")
    Call<GujaratiResponse> getGujratiVideo();
    @POST("generalize_data.php")
    Call<DuetResponse> getDuetVideo();
    @POST("generalize_data.php")
    Call<FullScreenResponse> getFullScreenVideo();
    @POST("generalize_data.php")
    Call<JannatResponse> getJannatVideo();
    @POST("generalize_data.php")
    Call<KomiResponse> getKomiVideo();
    @POST("generalize_data.php")
    Call<MonikaResponse> getMonikaVideo();
    @POST("generalize_data.php")
    Call<PoojaResponse> getPoojaVideo();
}
