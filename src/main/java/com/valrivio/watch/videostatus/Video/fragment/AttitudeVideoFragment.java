/*
 * Fetches a list of AttitudeVideo items with one Retrofit call started in onCreateView and shows
 * them in a two-column grid. A progress dialog that can't be dismissed by the user stays up until
 * the request succeeds, fails or the view is destroyed. On success the items go into a new
 * AttitudeVideoAdapter. On a failure or any exception while reading the body, a "NETWORK FAIL"
 * toast appears. onDestroyView cancels the call, and the failure callback then skips the toast
 * because the call reports itself canceled.
 */
package com.valrivio.watch.videostatus.Video.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class AttitudeVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The list from the last successful response; it is read only to build the adapter.
     */
    private List<AttitudeVideo> videos;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onDestroyView, so the cancel
     * there always has a call to act on.
     */
    private Call<AttitudeResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        // The callback captures this local, while the field gives onDestroyView the same dialog to
        // dismiss.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        // Not cancelable, so the loading dialog stays up until the request ends.
        progressDialog.setCancelable(false);
        progressDialog.show();
        recyclerView = view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        call = RetrofitClient.createRetrofit().create(ApiInterface.class).getAtiitude();
        call.enqueue(new Callback<AttitudeResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<AttitudeResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A call canceled by onDestroyView also ends up here, and this check keeps the
                // toast from showing for it.
                if (!call.isCanceled()) {
                    com.sdsmdg.tastytoast.TastyToast.makeText(getContext(), "NETWORK FAIL", 0, 3).show();
                }
            }

            @Override
            public void onResponse(Call<AttitudeResponse> call, Response<AttitudeResponse> response) {
                try {
                    // Retrofit leaves body() null for a non-2xx response, so that case throws here
                    // and lands in the catch below.
                    videos = response.body().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new AttitudeVideoAdapter(videos, getContext()));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    com.sdsmdg.tastytoast.TastyToast.makeText(getContext(), "NETWORK FAIL", 0, 3).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // A request still under way is dropped with the view, and its loading dialog closed.
        call.cancel();
        progressDialog.dismiss();
        super.onDestroyView();
    }
}
