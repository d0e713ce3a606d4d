/*
 * Binds a list of file paths to rows. Each row inflates status_item and shows only the last path
 * segment, so a path ending in clip.mp4 shows as clip.mp4.
 */
package com.valrivio.watch.videostatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists DownloadActivity's saved videos, one status_item row per file path showing the file's
 * name.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    /**
     * Holds the caller's list itself, not a copy. getItemCount reads its current size, so if the
     * caller changes the list, it must notify the adapter.
     */
    private ArrayList<String> files;

    /**
     * The context argument is not stored; rows are inflated with the parent's context instead.
     */
    public StatusAdapter(Context context, ArrayList<String> files) {
        this.files = files;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        holder.fileName.setText(new File(files.get(position)).getName());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder {

        TextView fileName;

        StatusViewHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.txt_file_name);
        }
    }
}
