/*
 * Turns a list of LoveVideo items into RecyclerView rows that share R.layout.kannadvideo, each
 * with a Glide thumbnail, a fixed play icon and a title in the Cabin.ttf asset font. Every bind,
 * whether from onBindViewHolder or from the attach, detach and recycle callbacks, runs bindHolder,
 * which leaves the item's name in the holder. Clicking a row hands a DisplayActivity Intent to
 * AdIntentLauncher. It then fills the static AppConfig videoUrl, videoName and imageUrl from the
 * clicked item.
 */
package com.valrivio.watch.videostatus.Video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.LoveVideo;
import com.valrivio.watch.videostatus.Video.DisplayActivity;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class LoveVideoAdapter extends RecyclerView.Adapter<LoveVideoAdapter.LoveViewHolder> {

    /**
     * The list is kept by reference and not changed here; getItemCount needs it non-null.
     */
    private List<LoveVideo> videos;
    private Context context;
    /**
     * Shared by all holders; built from the same Context passed to the constructor.
     */
    AdIntentLauncher launcher;

    public LoveVideoAdapter(List<LoveVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
        launcher = new AdIntentLauncher(context);
    }

    /**
     * These three overrides rebind at holder.getAdapterPosition() after the super call; that value must index into
     * videos or get throws; bindHolder returns at once for NO_POSITION.
     */
    @Override
    public void onViewAttachedToWindow(LoveViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        bindHolder(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewRecycled(LoveViewHolder holder) {
        super.onViewRecycled(holder);
        bindHolder(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(LoveViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        bindHolder(holder, holder.getAdapterPosition());
    }

    @Override
    public LoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LoveViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, as RecyclerView requires for item views.
        return new LoveViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.kannadvideo, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LoveViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(LoveViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // NO_POSITION can arrive from the rebinding callbacks for a holder with no item; nothing
        // is rebound then.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.loader.a();

        // Example: a failed image load leaves R.mipmap.ic_launcher in the thumbnail, the same
        // drawable shown while loading.
        Glide.with(context).asBitmap().load(videos.get(position).getImage()).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)).into(holder.thumbnail);
        // Hidden right after the request is queued, without waiting for Glide to finish.
        holder.loader.setVisibility(View.GONE);
        holder.playIcon.setImageResource(R.drawable.play_icon);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Cabin.ttf");
        // The title is kept on the holder because onClick reads name from there.
        holder.name = videos.get(position).getName();
        holder.titleText.setText(holder.name);
        holder.titleText.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Inner class, so each holder reaches the enclosing adapter's list, Context and launcher.
     */
    class LoveViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        RotateLoading loader;
        TextView titleText;
        String name;
        ImageView playIcon;
        LoveViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.kannadvideo);
            loader = (RotateLoading) view.findViewById(R.id.kprogress);
            titleText = (TextView) view.findViewById(R.id.kplay);
            playIcon =(ImageView)view.findViewById(R.id.playK);

            // Attached once in the constructor; the clicked item is found from getAdapterPosition
            // when the click happens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The launch happens before the AppConfig fields are filled; AdIntentLauncher
                    // interprets the flags true and false.
                    launcher.showAdOrLaunch(context,new Intent(context, DisplayActivity.class),true,false);
                    AppConfig.videoUrl = videos.get(getAdapterPosition()).getVideo();
                    AppConfig.videoName=name;
                    AppConfig.imageUrl=videos.get(getAdapterPosition()).getImage();
                }
            });
        }
    }
}
