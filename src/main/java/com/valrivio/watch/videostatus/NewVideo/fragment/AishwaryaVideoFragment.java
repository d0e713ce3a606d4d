/*
 * Loads one video list from the backend as the view is built and shows it in a grid. onCreateView
 * opens a blocking progress dialog, sets up the RecyclerView, and enqueues the request. The
 * callback then either installs the adapter or ends the load. The dialog and the pending call are
 * also kept in fields, so onDestroyView can reach them after onCreateView has returned; each new
 * view replaces both. A transport failure only closes the dialog, while a reply whose body cannot
 * be read also shows a toast.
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

import com.valrivio.watch.videostatus.NewVideo.Api.AishwaryaResponse;
import com.valrivio.watch.videostatus.NewVideo.Api.AishwaryaVideo;
import com.valrivio.watch.videostatus.NewVideo.Api.ApiInterface;
import com.valrivio.watch.videostatus.NewVideo.Api.RetrofitClient;
import com.valrivio.watch.videostatus.NewVideo.adapter.VideoListAdapterA;
import com.valrivio.watch.videostatus.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches getAishwaryaVideo and shows the list two per row through VideoListAdapterA.
 */
public class AishwaryaVideoFragment extends Fragment {

    private RecyclerView recyclerView;

    private List<AishwaryaVideo> videos;
    /**
     * Same object as the local dialog in onCreateView; the field exists so onDestroyView can
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Latest enqueued request, overwritten on each onCreateView and cancelled in onDestroyView.
     */
    private Call<AishwaryaResponse> call;

    public AishwaryaVideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a RecyclerView with the id loveR, looked up below.
        View rootView = inflater.inflate(R.layout.fragment_love_video, container, false);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        // The back key cannot close it, so it goes away only through dismiss in the callbacks or
        // in onDestroyView.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.loveR);
        // Two spans per row, so 5 videos lay out as rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ApiInterface apiService =
                RetrofitClient.createClient().create(ApiInterface.class);
        Call<AishwaryaResponse> call = apiService.getAishwaryaVideo();
        this.call = call;
        // Runs the request off the main thread; Retrofit on Android delivers onResponse and
        // onFailure back on the main thread, which is what lets them touch the dialog and
        // RecyclerView.
        call.enqueue(new Callback<AishwaryaResponse>() {
            @Override
            public void onResponse(Call<AishwaryaResponse> call, Response<AishwaryaResponse> response) {
                try {
                    // String concatenation prints "null" for a missing body, so this log line
                    // cannot throw.
                    Log.e("Response", "" + response.body());
                    // Retrofit leaves body() null for a non-2xx status, so this call can throw and
                    // send control to the catch.
                    videos = response.body().getAishwaryaVideos();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new VideoListAdapterA(videos, getContext()));
                }
                catch (final Exception e) {
                    // Any exception from the block above lands here, for example a null body; the
                    // dialog is closed first, then the toast is shown.
                    progressDialog.dismiss();
                    TastyToast.makeText(getContext(),"NETWORK FAIL", 0, 3).show();
                }

            }

            // Reached for I/O errors, unparseable replies and a call cancelled in onDestroyView;
            // it closes the dialog but shows no toast.
            @Override
            @SuppressLint("LongLogTag")
            public void onFailure(Call<AishwaryaResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
        return  rootView;
    }



    @Override
    public void onDestroyView() {
        // A request still under way is dropped with the view, and its loading dialog closed.
        call.cancel();
        progressDialog.dismiss();
        super.onDestroyView();
    }

}
