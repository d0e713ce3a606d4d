package com.valrivio.watch.videostatus.Video.Api;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Items come from the feed key "array"; getItems returns the stored list itself.
 */
public class KannadResponse {

    @c_2(a = "array")
    private List<KannadVideo> items;

    public List<KannadVideo> getItems() {
        return items;
    }
}
