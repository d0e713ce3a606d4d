/*
 * Adapts a list of video items into rows of a RecyclerView, each row showing a thumbnail, a loader
 * and a play icon from R.layout.englishvideo. The overridden callbacks forward to public helpers;
 * the create path inflates a holder, and the bind, attach, recycle and detach paths all go through
 * bindItem. bindItem asks Glide for the item's image URL, then hides the loader and sets the play
 * icon. On tap, the holder writes the item's URLs to the static AppConfig fields and asks the
 * shared AdIntentLauncher to show an ad or start DisplayActivity, whose Intent carries no extras.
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
import com.valrivio.watch.videostatus.NewVideo.Api.AnkitaVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class VideoListAdapterB extends RecyclerView.Adapter<VideoListAdapterB.ViewHolder> {
    /**
     * Held by reference from the constructor; getItemCount reports its size and bindItem and the
     * click handler index into it, so changes to it must be followed by the matching notify call.
     */
    private List<AnkitaVideo> videos;
    private Context context;
    /**
     * Created once in the constructor and reused for every tap in every row.
     */
    AdIntentLauncher launcher;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All rows share one layout, so the view type i plays no part in the result.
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
                    // Skips taps on a row whose element has been removed or is waiting for a
                    // layout pass.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // videos.get throws if getAdapterPosition() is outside 0..size-1 at click time. Both static
                    // AppConfig fields are set before showAdOrLaunch runs.
                    AppConfig.videoUrl = videos.get(getAdapterPosition()).getVideos();
                    AppConfig.imageUrl = videos.get(getAdapterPosition()).getImages();
                    launcher.showAdOrLaunch(context,
                            new Intent(context, DisplayActivity.class), true, false);


                }
            });
        }
    }

    public VideoListAdapterB(List<AnkitaVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        launcher= new AdIntentLauncher(context);
    }

    public void attachHolder(ViewHolder holder) {
        // The superclass hook runs first, then the item at holder.getAdapterPosition() is bound again.
        super.onViewAttachedToWindow(holder);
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
        // attachToRoot is false because RecyclerView adds the row to itself; the parent is passed
        // only so the layout's parameters are resolved against it.
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.englishvideo,
                        viewGroup, false));
    }

    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Position comes from holder.getAdapterPosition() on the attach, recycle and detach paths
        // and can be NO_POSITION there, so binding stops before videos.get.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.loader.a();

        // Loads the image as a Bitmap; the launcher icon is the placeholder during the load and
        // the fallback on error.
        Glide.with(context).asBitmap()
                .load(videos.get(position).getImages())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))

                .into(holder.thumbnail);

        // Runs right after the request is queued, so the loader is hidden before the image is
        // shown.
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);

    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list; an empty list yields no rows.
        return videos.size();
    }
}
