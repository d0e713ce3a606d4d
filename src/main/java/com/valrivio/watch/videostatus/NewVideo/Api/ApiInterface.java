package com.valrivio.watch.videostatus.NewVideo.Api;

public interface ApiInterface {
    @f.b.o(a = "generalize_data.php")
    f.b_2<HomeResponse> getHomeVideo();

    @f.b.o(a = "generalize_data.php")
    f.b_2<AishwaryaResponse> getAishwaryaVideo();

    @f.b.o(a = "generalize_data.php")
    f.b_2<AnkitaResponse> get48Video();

    @f.b.o(a = "generalize_data.php")
    f.b_2<ComedyResponse> getComedyVideo();

    @f.b.o(a = "generalize_data.php")
    f.b_2<KavyaResponse> getKavyaVideo();

    @f.b.o(a = "generalize_data.php")
    f.b_2<GujaratiResponse> getGujratiVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<DuetResponse> getDuetVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<FullScreenResponse> getFullScreenVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<JannatResponse> getJannatVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<KomiResponse> getKomiVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<MonikaResponse> getMonikaVideo();
    @f.b.o(a = "generalize_data.php")
    f.b_2<PoojaResponse> getPoojaVideo();
}
