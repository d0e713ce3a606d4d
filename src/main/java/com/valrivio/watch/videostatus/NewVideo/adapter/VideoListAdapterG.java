/*
 * Presents a list of video items as RecyclerView rows built from R.layout.englishvideo, each with
 * a thumbnail, a loader and a play icon. Every lifecycle override calls a public helper; the bind,
 * attach, recycle and detach helpers all route through bindItem, which starts a Glide load of the
 * item's image URL, hides the loader and sets the play icon. A row tap stores the item's video and
 * image URLs in the static AppConfig fields, the only channel for them since the DisplayActivity
 * Intent has no extras, and hands that Intent to the shared AdIntentLauncher.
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
import com.valrivio.watch.videostatus.NewVideo.Api.HomeVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class VideoListAdapterG extends RecyclerView.Adapter<VideoListAdapterG.ViewHolder> {
    /**
     * The caller's list, held without copying; row count, binding and taps all read it live.
     */
    private List<HomeVideo> videos;
    private Context context;
    /**
     * Created in the constructor and shared by every row's tap handler.
     */
    AdIntentLauncher launcher;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is unused downstream, as every row inflates the same layout.
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The position lint check is suppressed. The click handler reads getAdapterPosition() at tap time instead
        // of keeping this value.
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
                    // No tap action for a row that has lost its element, such as one just removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Both static fields come from the same element and are set before
                    // showAdOrLaunch, replacing values written by any earlier tap.
                    AppConfig.videoUrl = videos.get(getAdapterPosition()).getVideos();
                    AppConfig.imageUrl = videos.get(getAdapterPosition()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);


                }
            });
        }
    }

    public VideoListAdapterG(List<HomeVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rebinds after the superclass hook; bindItem skips a holder that holder.getAdapterPosition() finds no item for.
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
        // The view is inflated against the parent but not attached, because RecyclerView adds it
        // itself.
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Callers on the attach, recycle and detach paths pass holder.getAdapterPosition(), so
        // NO_POSITION (-1) must be caught before videos.get.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.loader.a();

        // Glide shows the launcher icon until the Bitmap is ready or if loading fails, and drops
        // any previous request on the same ImageView.
        Glide.with(context).asBitmap()
                .load(videos.get(position).getImages())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))

                .into(holder.thumbnail);

        // The loader is hidden as soon as the load has been requested, not when it completes.
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        // Throws on a null list; an empty list shows nothing.
        return videos.size();
    }
}
