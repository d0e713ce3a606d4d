/*
 * Requests LoveVideo items with one Retrofit call and shows them in a two-column grid once they
 * arrive. Unlike the other handlers, the response callback first logs the body at error level. A
 * progress dialog that can't be dismissed by the user covers the wait and is closed on every
 * outcome. A "NETWORK FAIL" toast appears for a network error or any exception while reading the
 * body. onDestroyView cancels the call, so a reply that comes back after the view is gone is
 * dropped, and the toast is not shown for that cancel.
 */
package com.valrivio.watch.videostatus.Video.fragment;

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

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.ApiInterface;
import com.valrivio.watch.videostatus.Video.Api.LoveResponse;
import com.valrivio.watch.videostatus.Video.Api.LoveVideo;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.adapter.LoveVideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class LoveVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Holds the items of the last successful response, passed to the adapter.
     */
    private List<LoveVideo> videos;
    private ProgressDialog progressDialog;
    /**
     * Stored so the request can be canceled in onDestroyView.
     */
    private Call<LoveResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        // The local feeds the anonymous callback, and the field lets onDestroyView reach the same
        // dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        // Not cancelable, so the loading dialog stays up until the request ends.
        progressDialog.show();

        recyclerView = (RecyclerView) view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        call = RetrofitClient.createRetrofit().create(ApiInterface.class).getLove();
        call.enqueue(new Callback<LoveResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<LoveResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Canceled calls land in onFailure too, and they get no toast.
                if (!call.isCanceled()) {
                    com.sdsmdg.tastytoast.TastyToast.makeText(getContext(), "NETWORK FAIL", 0, 3).show();
                }
            }

            @Override
            public void onResponse(Call<LoveResponse> call, Response<LoveResponse> response) {
                try {
                    // String concatenation turns a null body into the text "null", so this log
                    // line can't throw; the null only fails on the next line.
                    Log.e("Response", "" + response.body());
                    // Retrofit gives a null body for non-2xx replies, and the resulting exception
                    // is handled by the catch.
                    videos = response.body().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new LoveVideoAdapter(videos, getContext()));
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
