/*
 * Loads KannadVideo items through a single Retrofit call enqueued in onCreateView and lays them
 * out in a two-column grid. The progress dialog is shown before the request starts and is closed
 * on success, on failure, or when the view is torn down. A usable response body becomes a
 * KannadVideoAdapter. A network error, or any exception while reading the body, shows a "NETWORK
 * FAIL" toast. A cancel from onDestroyView also reaches onFailure, but the isCanceled check keeps
 * the toast silent then.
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
import com.valrivio.watch.videostatus.Video.Api.KannadResponse;
import com.valrivio.watch.videostatus.Video.Api.KannadVideo;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.adapter.KannadVideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class KannadVideoFragment extends Fragment {
    /**
     * Assigned in onCreateView and used by the callback to attach the adapter once data arrives.
     */
    RecyclerView recyclerView;
    private List<KannadVideo> videos;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can cancel a request that is still under way.
     */
    private Call<KannadResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        // The callback closes over this local copy, and the field holds the same dialog for
        // onDestroyView.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        // Not cancelable, so the loading dialog stays up until the request ends.
        progressDialog.show();
        recyclerView = view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        call = RetrofitClient.createRetrofit().create(ApiInterface.class).getKannad();
        call.enqueue(new Callback<KannadResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<KannadResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Skips the toast when the failure comes from the cancel in onDestroyView.
                if (!call.isCanceled()) {
                    com.sdsmdg.tastytoast.TastyToast.makeText(getContext(), "NETWORK FAIL", 0, 3).show();
                }
            }

            @Override
            public void onResponse(Call<KannadResponse> call, Response<KannadResponse> response) {
                try {
                    // A non-2xx response has a null body in Retrofit, so getItems throws and the
                    // catch shows the failure toast.
                    videos = response.body().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new KannadVideoAdapter(videos, getContext()));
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
