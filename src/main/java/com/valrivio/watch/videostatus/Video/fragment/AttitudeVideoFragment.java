package com.valrivio.watch.videostatus.Video.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.ApiInterface;
import com.valrivio.watch.videostatus.Video.Api.AttitudeResponse;
import com.valrivio.watch.videostatus.Video.Api.AttitudeVideo;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.adapter.AttitudeVideoAdapter;

import f.l;

import java.util.List;

/**
 * Shows the attitude video list as a two-column grid, filled once the getAtiitude request returns.
 */
public class AttitudeVideoFragment extends i {
    private RecyclerView recyclerView;
    private List<AttitudeVideo> videos;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the shared Kannad layout, so the KannadR id below must exist in it.
        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        final ProgressDialog progressDialog = new ProgressDialog(l());
        progressDialog.setMessage("LOADING Data... ");
        // Not cancelable, so the loading dialog stays up until a response arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        recyclerView = view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(j(), 2));
        RetrofitClient.createRetrofit().a(ApiInterface.class).getAtiitude().a(new f.d_2<AttitudeResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void a(f.b_2<AttitudeResponse> call, Throwable t) {
            }

            @Override
            public void a(f.b_2<AttitudeResponse> call, l<AttitudeResponse> response) {
                // Any exception while reading the body or building the adapter is caught here and
                // shown as a "NETWORK FAIL" toast.
                try {
                    videos = response.a().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new AttitudeVideoAdapter(videos, j()));
                } catch (Exception e) {
                    com.sdsmdg.tastytoast.b_2.a(j(), "NETWORK FAIL", 0, 3).show();
                }
            }
        });
        return view;
    }
}
