package com.valrivio.watch.videostatus.NewVideo.fragment;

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

import com.valrivio.watch.videostatus.NewVideo.Api.ApiInterface;
import com.valrivio.watch.videostatus.NewVideo.Api.DuetResponse;
import com.valrivio.watch.videostatus.NewVideo.Api.DuetVideo;
import com.valrivio.watch.videostatus.NewVideo.Api.RetrofitClient;
import com.valrivio.watch.videostatus.NewVideo.adapter.DuetVideoAdapter;
import com.valrivio.watch.videostatus.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import f.b_2;
import f.d_2;
import f.l;

/**
 * Fetches getDuetVideo and shows the list two per row through DuetVideoAdapter.
 */
public class DuetVideoFragment extends i {


    private RecyclerView recyclerView;

    public DuetVideoFragment() {

    }


    private List<DuetVideo> videos;



    @Override
    public View a(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_love_video, container, false);



        final ProgressDialog progressDialog = new ProgressDialog(l());
        progressDialog.setMessage("LOADING Data... ");
        // Stays up until a callback below dismisses it; any new exit path from the request must
        // dismiss it too.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.loveR);
        // Two columns: 5 videos fill 3 rows, the last row holding one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(j(), 2));


        ApiInterface apiService =
                RetrofitClient.createClient().a(ApiInterface.class);
        b_2<DuetResponse> call = apiService.getDuetVideo();
        call.a(new d_2<DuetResponse>() {
            @Override
            public void a(b_2<DuetResponse> call, l<DuetResponse> response) {
                try {
                    // The "" prefix logs a null result as text, so it fails on the next line,
                    // inside the try.
                    Log.e("Response", "" + response.a());
                    videos = response.a().getDuetVideos();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new DuetVideoAdapter(videos, j()));
                }
                catch (final Exception e) {
                    // Also reached if the adapter throws after the dismiss above; a repeat dismiss
                    // does nothing.
                    progressDialog.dismiss();
                    TastyToast.makeText(j(),"NETWORK FAIL", 0, 3).show();
                }


            }

            @Override
            @SuppressLint("LongLogTag")
            public void a(b_2<DuetResponse> call, Throwable t) {
                // Only closes the dialog; no toast follows and the grid stays empty.
                progressDialog.dismiss();
            }
        });

        return rootView;
    }


}
