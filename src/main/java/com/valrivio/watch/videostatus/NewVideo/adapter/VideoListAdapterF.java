package com.valrivio.watch.videostatus.NewVideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.NewVideo.Api.GujaratiVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Tile adapter over GujaratiVideo entries, one R.layout.englishvideo row each. The list is held by
 * reference.
 */
public class VideoListAdapterF extends RecyclerView.Adapter<VideoListAdapterF.ViewHolder> {
    private List<GujaratiVideo> videos;
    private Context context;
    AdIntentLauncher launcher;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void a(ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem(holder, position);
    }

    @Override
    public void c(ViewHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void d(ViewHolder holder) {
        detachHolder(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RotateLoading loader;
        ImageView playIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in R.layout.englishvideo, or bindItem fails on a null field.
            thumbnail = (ImageView) itemView.findViewById(R.id.sadvideo);
            loader =  itemView.findViewById(R.id.sprogress);
            playIcon = (ImageView) itemView.findViewById(R.id.playE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videos.get throws if d() is outside 0..size-1 at tap time. Both static
                    // fields are set before showAdOrLaunch and overwrite values from any other
                    // adapter.
                    AppConfig.videoUrl = videos.get(d()).getVideos();
                    AppConfig.imageUrl = videos.get(d()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);
                }
            });
        }
    }

    public VideoListAdapterF(List<GujaratiVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        super.c(holder);
        // The superclass hook runs first, then the item at holder.d() is bound again.
        bindItem(holder, holder.d());
    }

    public void recycleHolder(ViewHolder holder) {
        super.a(holder);
        bindItem(holder, holder.d());
    }

    public void detachHolder(ViewHolder holder) {
        super.d(holder);
        bindItem(holder, holder.d());
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoListAdapterF.ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The loader is hidden at the end of every bind, so it is never left visible once bindItem
        // returns.
        holder.loader.a();

        com.c.a.c_2.b(context).g()
                .a(videos.get(position).getImages())
                .a(new com.c.a.g.d_2().a(R.mipmap.ic_launcher)
                        .b(R.mipmap.ic_launcher))

                .a(holder.thumbnail);

        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        // A null list throws here, and an empty one shows nothing.
        return videos.size();
    }
}
