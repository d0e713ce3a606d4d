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
import android.widget.Toast;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.ApiInterface;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.Api.SadResponse;
import com.valrivio.watch.videostatus.Video.Api.SadVideo;
import com.valrivio.watch.videostatus.Video.adapter.SadVideoAdapter;

import f.l;

import java.util.List;

/**
 * Shows the sad video list as a two-column grid, filled once the getSad request returns.
 */
public class SadVideoFragment extends i {
    RecyclerView recyclerView;
    private List<SadVideo> videos;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the Kannad layout and its KannadR list, as the other video fragments do, so that id
        // must stay in the layout.
        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        final ProgressDialog progressDialog = new ProgressDialog(l());
        progressDialog.setMessage("LOADING Data... ");
        // Not cancelable, so the loading dialog stays up until a response arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(j(), 2));
        RetrofitClient.createRetrofit().a(ApiInterface.class).getSad().a(new f.d_2<SadResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void a(f.b_2<SadResponse> call, Throwable t) {
            }

            @Override
            public void a(f.b_2<SadResponse> call, l<SadResponse> response) {
                // Any exception while reading the body or building the adapter ends in the
                // "NETWORK FAIL" toast.
                try {
                    videos = response.a().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new SadVideoAdapter(videos, j()));
                } catch (Exception e) {
                    Toast.makeText(j(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
