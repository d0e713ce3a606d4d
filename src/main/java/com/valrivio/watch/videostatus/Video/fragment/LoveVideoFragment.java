package com.valrivio.watch.videostatus.Video.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.ApiInterface;
import com.valrivio.watch.videostatus.Video.Api.LoveResponse;
import com.valrivio.watch.videostatus.Video.Api.LoveVideo;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.adapter.LoveVideoAdapter;

import f.l;

import java.util.List;

/**
 * Shows the love video list as a two-column grid, filled once the getLove request returns.
 */
public class LoveVideoFragment extends i {
    private RecyclerView recyclerView;
    private List<LoveVideo> videos;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the shared Kannad layout, so the KannadR id below must exist in it.
        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        final ProgressDialog progressDialog = new ProgressDialog(l());
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        // Not cancelable, so the loading dialog stays up until a response arrives.
        progressDialog.show();

        recyclerView = (RecyclerView) view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(j(), 2));
        RetrofitClient.createRetrofit().a(ApiInterface.class).getLove().a(new f.d_2<LoveResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void a(f.b_2<LoveResponse> call, Throwable t) {
            }

            @Override
            public void a(f.b_2<LoveResponse> call, l<LoveResponse> response) {
                try {
                    // String concatenation logs a null body as "null" instead of throwing, so this
                    // line cannot itself trigger the catch.
                    Log.e("Response", "" + response.a());
                    videos = response.a().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new LoveVideoAdapter(videos, j()));
                } catch (Exception e) {
                    com.sdsmdg.tastytoast.b_2.a(j(), "NETWORK FAIL", 0, 3).show();
                }
            }
        });
        return view;
    }
}
