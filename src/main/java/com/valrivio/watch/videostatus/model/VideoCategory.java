/*
 * Pairs a category title with its list of VideoItem objects. The constructor keeps the given list
 * itself, so later changes to that list show through getVideos.
 */
package com.valrivio.watch.videostatus.model;

import java.util.ArrayList;

public class VideoCategory {
    String title;
    ArrayList<VideoItem> videos;

    public VideoCategory(String title, ArrayList<VideoItem> videos) {
        this.title = title;
        this.videos = videos;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public String getTitle() {
        return title;
    }
}
