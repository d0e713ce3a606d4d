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
import com.valrivio.watch.videostatus.NewVideo.Api.HomeVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

/**
 * Tile adapter over HomeVideo entries, one R.layout.englishvideo row each, with the list held by
 * reference.
 */
public class VideoListAdapterG extends RecyclerView.Adapter<VideoListAdapterG.ViewHolder> {
    private List<HomeVideo> videos;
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
        // The position lint check is suppressed. The click handler reads d() at tap time instead
        // of keeping this value.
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
            thumbnail = (ImageView) itemView.findViewById(R.id.sadvideo);
            loader =  itemView.findViewById(R.id.sprogress);
            playIcon = (ImageView) itemView.findViewById(R.id.playE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both AppConfig fields are static and shared by every adapter here, so the
                    // last tapped tile wins. They are set before showAdOrLaunch.
                    AppConfig.videoUrl = videos.get(d()).getVideos();
                    AppConfig.imageUrl = videos.get(d()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);


                }
            });
        }
    }

    public VideoListAdapterG(List<HomeVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        // One launcher per adapter, created from the same context used for the Intent and the
        // image request.
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        super.c(holder);
        // Rebinds after the superclass hook, so holder.d() must be a valid index into videos.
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
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.loader.a();

        com.c.a.c_2.b(context).g()
                .a(videos.get(position).getImages())
                .a(new com.c.a.g.d_2().a(R.mipmap.ic_launcher)
                        .b(R.mipmap.ic_launcher))

                .a(holder.thumbnail);

        holder.loader.setVisibility(View.GONE);
        // The icon is reset on every bind, since a reused holder may still show the icon of its
        // previous item.
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
