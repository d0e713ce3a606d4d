package com.valrivio.watch.videostatus.Video.Api;

import f.b.o;

public interface ApiInterface {

    /**
     * Paths are relative and already encode spaces as %20; method names do not match the language
     * folders read.
     */
    @o(a = "Gujarati%20Video/Gujarati%20Attitude%20Video.json")
    f.b_2<AttitudeResponse> getAtiitude();

    @o(a = "Bhojpuri%20Video/Bhojpuri%20Full%20Screen%20Video.json")
    f.b_2<KannadResponse> getKannad();

    @o(a = "Hindi%20Video/Hindi%20FullScreen%20Video.json")
    f.b_2<LoveResponse> getLove();

    @o(a = "English%20Video/English%20FullScreen%20Video.json")
    f.b_2<SadResponse> getSad();

}
