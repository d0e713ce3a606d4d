/*
 * Shows a RecyclerView of video thumbnails from a list of JannatVideo items and, on tap, opens
 * DisplayActivity through AdIntentLauncher. RecyclerView's callbacks cast each holder to
 * NewVideoViewHolder and forward to the public createHolder, bindHolder, attachHolder,
 * recycleHolder and detachHolder methods. Every path that draws a row ends in bindHolder, which
 * reads the item at the holder's position from the shared list. A tap passes the chosen URLs to
 * the next screen through static AppConfig fields.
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
import com.valrivio.watch.videostatus.NewVideo.Api.JannatVideo;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.DisplayActivity;

import java.util.List;

public class NewVideoAdapter extends RecyclerView.Adapter {

    private List<JannatVideo> items;
    private Context context;
    AdIntentLauncher adHelper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((NewVideoAdapter.NewVideoViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        bindHolder((NewVideoAdapter.NewVideoViewHolder) holder, pos);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((NewVideoAdapter.NewVideoViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((NewVideoAdapter.NewVideoViewHolder) holder);
    }

    /**
     * Keeps the caller's list by reference, not as a copy, so getItemCount and each bind read its
     * current contents. One AdIntentLauncher is built here and shared by every row's tap.
     */
    public NewVideoAdapter(List<JannatVideo> items, Context context) {
        this.items = items;
        this.context = context;
        adHelper = new AdIntentLauncher(context);
    }


    // Attach, recycle and detach all rebind the holder at its current position.
    public void attachHolder(NewVideoAdapter.NewVideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        bindHolder(holder, holder.getAdapterPosition());

    }

    public void recycleHolder(NewVideoAdapter.NewVideoViewHolder holder) {
        super.onViewRecycled( holder);
        bindHolder(holder, holder.getAdapterPosition());
    }

    public void detachHolder(NewVideoAdapter.NewVideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        bindHolder(holder, holder.getAdapterPosition());
    }

    public NewVideoAdapter.NewVideoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NewVideoAdapter.NewVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.englishvideo, parent, false));
    }

    /**
     * Called from four callbacks, so it must tolerate a position that is no longer valid.
     */
    public void bindHolder(NewVideoAdapter.NewVideoViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        // getAdapterPosition() gives NO_POSITION (-1) for a holder whose item is gone or not yet
        // laid out; without this return, items.get(-1) would throw IndexOutOfBoundsException.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        holder.progressBar.a();


        // Glide loads the URL off the main thread and shows the launcher icon both while waiting
        // and on failure, so a reused row shows the icon rather than the previous picture. For pos
        // 2 the source is items.get(2).getImages().
        Glide.with(context).asBitmap().load(items.get(pos).getImages())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))
                .into(holder.thumbnail);


        // The bar is hidden once the request is queued, not when the image arrives.
        holder.progressBar.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views from the englishvideo layout; as an inner class it reads the adapter's
     * items, context and adHelper directly.
     */
    class NewVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        com.victor.loading.rotate.RotateLoading progressBar;
        ImageView playIcon;


        NewVideoViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.sadvideo);
            progressBar = (com.victor.loading.rotate.RotateLoading) view.findViewById(R.id.sprogress);
            playIcon = (ImageView) view.findViewById(R.id.playE);

            // The listener is set once per holder, so getAdapterPosition() is read at tap time rather than fixed at
            // creation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The URLs reach the next screen through static AppConfig fields rather than
                    // Intent extras, and both are set before showAdOrLaunch runs. A tap at
                    // position 4 stores items.get(4).getVideos() and items.get(4).getImages().
                    AppConfig.videoUrl = items.get(getAdapterPosition()).getVideos();
                    AppConfig.imageUrl = items.get(getAdapterPosition()).getImages();
                    adHelper.showAdOrLaunch(context, new Intent(context,
                            DisplayActivity.class), true, false);
                }
            });
        }
    }
}
