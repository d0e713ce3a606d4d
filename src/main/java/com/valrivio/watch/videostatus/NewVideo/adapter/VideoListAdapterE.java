/*
 * Displays video thumbnails in a RecyclerView, one R.layout.englishvideo row per element of the
 * constructor's list. Lifecycle callbacks delegate to public helpers; creation inflates a holder,
 * and binding, attaching, recycling and detaching call bindItem. bindItem starts a Glide load of
 * the element's image URL into the thumbnail, hides the loader and sets the play icon. A tap puts
 * the element's video and image URLs into the static AppConfig fields and then passes an Intent
 * for DisplayActivity, with no extras, to the shared AdIntentLauncher.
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
import com.valrivio.watch.videostatus.NewVideo.Api.FullScreenVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class VideoListAdapterE extends RecyclerView.Adapter<VideoListAdapterE.ViewHolder> {
    /**
     * The constructor's list, used as is; the adapter reads it on every bind, tap and count and
     * never modifies it.
     */
    private List<FullScreenVideo> videos;
    private Context context;
    /**
     * One per adapter, built in the constructor and reused for all row taps.
     */
    AdIntentLauncher launcher;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflateViewHolder ignores i, so there is one view type only.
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
                    // A row whose element was removed, or whose position is not yet settled after
                    // a change, reports NO_POSITION, and the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Both fields are written from the same element before showAdOrLaunch,
                    // replacing whatever this or any other adapter stored last.
                    AppConfig.videoUrl = videos.get(getAdapterPosition()).getVideos();
                    AppConfig.imageUrl = videos.get(getAdapterPosition()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);


                }
            });
        }
    }

    public VideoListAdapterE(List<FullScreenVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Binds again after the superclass hook, using holder.getAdapterPosition() as the index into videos.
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
        // The parent supplies layout parameters while attachToRoot false leaves adding the view to
        // RecyclerView.
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Needed because attachHolder, recycleHolder and detachHolder pass
        // holder.getAdapterPosition(), which can be NO_POSITION and would otherwise reach
        // videos.get as -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.loader.a();

        // The launcher icon stands in while loading and on failure, and Glide cancels any earlier
        // load into this ImageView, so a reused holder does not keep another row's image.
        Glide.with(context).asBitmap()
                .load(videos.get(position).getImages())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))

                .into(holder.thumbnail);

        // The loader is hidden as soon as the load is requested, ahead of the image arriving.
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        // A null list throws here; an empty one shows no rows.
        return videos.size();
    }
}
