/*
 * A Firebase data object for one video, filled through its implicit no-argument constructor and
 * its setters. Four properties carry @PropertyName on both the getter and the setter, so reading
 * and writing use the same database key, which differs from the field name: duration maps to
 * "password", description to "totalReword", category to "spin_Daily_Limit" and channel to
 * "captcha_Daily_Limit".
 */
package com.valrivio.watch.videostatus.model;

import com.google.firebase.database.PropertyName;

public class VideoItem {
    String title;
    String url;
    String thumbnail;
    String duration;
    String views;
    String likes;
    String description;
    String date;
    String category;
    String channel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * url has a setter but no getter, so Firebase fills it when reading but leaves it out when
     * writing this object.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @PropertyName("password")
    public String getDuration() {
        return duration;
    }

    @PropertyName("password")
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    @PropertyName("totalReword")
    public String getDescription() {
        return description;
    }

    @PropertyName("totalReword")
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @PropertyName("spin_Daily_Limit")
    public String getCategory() {
        return category;
    }

    @PropertyName("spin_Daily_Limit")
    public void setCategory(String category) {
        this.category = category;
    }

    @PropertyName("captcha_Daily_Limit")
    public String getChannel() {
        return channel;
    }

    @PropertyName("captcha_Daily_Limit")
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
