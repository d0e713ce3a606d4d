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
import com.valrivio.watch.videostatus.NewVideo.Api.GujaratiResponse;
import com.valrivio.watch.videostatus.NewVideo.Api.GujaratiVideo;
import com.valrivio.watch.videostatus.NewVideo.Api.RetrofitClient;
import com.valrivio.watch.videostatus.NewVideo.adapter.GujaratiVideoAdapter;
import com.valrivio.watch.videostatus.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import f.b_2;
import f.d_2;
import f.l;

/**
 * Fetches getGujratiVideo and shows the list two per row through GujaratiVideoAdapter.
 */
public class GujaratiVideoFragment extends i {


    private RecyclerView recyclerView;

    public GujaratiVideoFragment() {

    }


    private List<GujaratiVideo> videos;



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
        b_2<GujaratiResponse> call = apiService.getGujratiVideo();
        call.a(new d_2<GujaratiResponse>() {
            @Override
            public void a(b_2<GujaratiResponse> call, l<GujaratiResponse> response) {
                try {
                    // The "" prefix logs a null result as text, so it fails on the next line,
                    // inside the try.
                    Log.e("Response", "" + response.a());
                    videos = response.a().getGujaratiVideos();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new GujaratiVideoAdapter(videos, j()));
                }
                catch (final Exception e) {
                    // Also reached if the adapter throws after the dismiss above; dismissing a
                    // closed dialog again does nothing.
                    progressDialog.dismiss();
                    TastyToast.makeText(j(),"NETWORK FAIL", 0, 3).show();
                }


            }

            @Override
            @SuppressLint("LongLogTag")
            public void a(b_2<GujaratiResponse> call, Throwable t) {
                // Only closes the dialog; no toast follows and the grid stays empty.
                progressDialog.dismiss();
            }
        });

        return rootView;
    }


}
