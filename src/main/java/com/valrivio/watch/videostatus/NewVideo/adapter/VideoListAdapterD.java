/*
 * Binds a list of video items to RecyclerView rows inflated from R.layout.englishvideo, each with
 * a thumbnail, a loader and a play icon. Each overridden lifecycle callback calls a public helper,
 * and the bind, attach, recycle and detach helpers all call bindItem with a position. bindItem
 * starts a Glide image load for that position, hides the loader and sets the play icon. A tap
 * writes the item's URLs into the static AppConfig fields, which is the only route they take,
 * since the Intent for DisplayActivity given to AdIntentLauncher has no extras.
 */
package com.valrivio.watch.videostatus.NewVideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.NewVideo.Api.DuetVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class VideoListAdapterD extends RecyclerView.Adapter<VideoListAdapterD.ViewHolder> {
    /**
     * Kept by reference; the adapter never copies or edits it, so any change the caller makes
     * shows up at the next bind or tap and in getItemCount.
     */
    private List<DuetVideo> videos;
    private Context context;
    /**
     * A single launcher per adapter, made in the constructor and used by every row's click
     * handler.
     */
    AdIntentLauncher launcher;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves all rows, so i does not affect the holder created.
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        detachHolder(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RotateLoading loader;
        ImageView playIcon;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.sadvideo);
            loader =  itemView.findViewById(R.id.sprogress);
            playIcon = (ImageView) itemView.findViewById(R.id.playE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION shows the row has lost its element, for example after a removal
                    // that is not laid out yet, so nothing is stored or launched.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The fields are set before showAdOrLaunch and overwrite whatever any other
                    // adapter stored there. videos.get throws if getAdapterPosition() is out of range.
                    AppConfig.videoUrl = videos.get(getAdapterPosition()).getVideos();
                    AppConfig.imageUrl = videos.get(getAdapterPosition()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);


                }
            });
        }
    }

    public VideoListAdapterD(List<DuetVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        // The same context is used later by Glide, by the DisplayActivity Intent and by this
        // launcher.
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The superclass hook runs first, then the item at holder.getAdapterPosition() is bound afresh.
        bindItem(holder, holder.getAdapterPosition());
    }

    public void recycleHolder(ViewHolder holder) {
        super.onViewRecycled(holder);
        bindItem(holder, holder.getAdapterPosition());
    }

    public void detachHolder(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        bindItem(holder, holder.getAdapterPosition());
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false the view is returned unattached, since RecyclerView adds it
        // later itself.
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // holder.getAdapterPosition() from the attach, recycle and detach paths can be NO_POSITION
        // (-1), which this check stops before it reaches videos.get.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.loader.a();

        // Loads the image URL as a Bitmap, with the launcher icon as placeholder and error image;
        // Glide drops any earlier request on the same ImageView first.
        Glide.with(context).asBitmap()
                .load(videos.get(position).getImages())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))

                .into(holder.thumbnail);

        // Hidden once the request is queued, while the image may still be loading.
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        // Size of the list, so an empty list gives no rows and a null list throws.
        return videos.size();
    }
}
