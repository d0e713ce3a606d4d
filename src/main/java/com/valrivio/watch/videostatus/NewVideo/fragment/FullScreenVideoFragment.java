/*
 * Loads a list of videos from the API when the view is built and shows them in a grid.
 * onCreateView shows a progress dialog that cannot be cancelled and prepares the RecyclerView
 * before enqueuing the request. When the reply arrives, the callback hides the dialog and either
 * attaches the adapter or shows a toast. Fields hold the dialog and the call so onDestroyView can
 * shut both down.
 */
package com.valrivio.watch.videostatus.NewVideo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.watch.videostatus.NewVideo.Api.ApiInterface;
import com.valrivio.watch.videostatus.NewVideo.Api.FullScreenResponse;
import com.valrivio.watch.videostatus.NewVideo.Api.FullScreenVideo;
import com.valrivio.watch.videostatus.NewVideo.Api.RetrofitClient;
import com.valrivio.watch.videostatus.NewVideo.adapter.VideoListAdapterE;
import com.valrivio.watch.videostatus.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches getFullScreenVideo and shows the list two per row through VideoListAdapterE.
 */
public class FullScreenVideoFragment extends Fragment {


    private RecyclerView recyclerView;

    /**
     * Kept public and argument-free because the framework uses it to re-create the fragment.
     */
    public FullScreenVideoFragment() {

    }


    private List<FullScreenVideo> videos;
    /**
     * The callback captures the local copy of this dialog; the field lets onDestroyView dismiss it
     * too.
     */
    private ProgressDialog progressDialog;
    /**
     * Each onCreateView overwrites this, and onDestroyView cancels whatever it holds.
     */
    private Call<FullScreenResponse> call;



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout must include a RecyclerView with the id loveR.
        View rootView = inflater.inflate(R.layout.fragment_love_video, container, false);



        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        // Cancel is off, so the dialog stays until a callback or onDestroyView dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.loveR);
        // Grid of 2 spans: 4 videos make exactly two full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));


        ApiInterface apiService =
                RetrofitClient.createClient().create(ApiInterface.class);
        Call<FullScreenResponse> call = apiService.getFullScreenVideo();
        this.call = call;
        // Asynchronous: onCreateView returns before the reply, and Retrofit invokes the callback
        // on the Android main thread.
        call.enqueue(new Callback<FullScreenResponse>() {
            @Override
            public void onResponse(Call<FullScreenResponse> call, Response<FullScreenResponse> response) {
                try {
                    // A null body prints as "null" here, because of the string concatenation.
                    Log.e("Response", "" + response.body());
                    // A reply that is not 2xx has a null body(), so this throws and the catch
                    // takes over.
                    videos = response.body().getFullScreenVideos();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new VideoListAdapterE(videos, getContext()));
                }
                catch (final Exception e) {
                    // Reached on any exception above; the dialog is closed and then the toast is
                    // shown.
                    progressDialog.dismiss();
                    TastyToast.makeText(getContext(),"NETWORK FAIL", 0, 3).show();
                }


            }

            // Network errors, parse errors and a cancelled call all arrive here; the dialog is
            // closed and no toast is shown.
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(Call<FullScreenResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        // A request still under way is dropped with the view, and its loading dialog closed.
        call.cancel();
        progressDialog.dismiss();
        super.onDestroyView();
    }

}
