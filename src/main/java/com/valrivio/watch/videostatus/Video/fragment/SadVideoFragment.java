/*
 * Fetches SadVideo items with a single Retrofit call begun in onCreateView and fills a two-column
 * grid with a SadVideoAdapter. A progress dialog that can't be dismissed by the user is shown
 * first and closed whether the call succeeds, fails or is canceled. Failures and exceptions while
 * reading the body show the platform's short "NETWORK FAIL" Toast. When the view is destroyed, the
 * pending call is canceled, and the failure callback stays quiet for that cancel.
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
import android.widget.Toast;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.Api.ApiInterface;
import com.valrivio.watch.videostatus.Video.Api.RetrofitClient;
import com.valrivio.watch.videostatus.Video.Api.SadResponse;
import com.valrivio.watch.videostatus.Video.Api.SadVideo;
import com.valrivio.watch.videostatus.Video.adapter.SadVideoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SadVideoFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * The last list received, used only to build the adapter.
     */
    private List<SadVideo> videos;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreateView; onDestroyView cancels it, relying on the lifecycle order.
     */
    private Call<SadResponse> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_kannad_video, container, false);

        // The callback reads this local, and the field lets onDestroyView dismiss the same dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("LOADING Data... ");
        // Not cancelable, so the loading dialog stays up until the request ends.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = view.findViewById(R.id.KannadR);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        call = RetrofitClient.createRetrofit().create(ApiInterface.class).getSad();
        call.enqueue(new Callback<SadResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<SadResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A cancel from onDestroyView is reported here as a failure, and it gets no toast.
                if (!call.isCanceled()) {
                    Toast.makeText(getContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<SadResponse> call, Response<SadResponse> response) {
                try {
                    // The body is null for non-2xx replies, so this throws and the catch below
                    // handles it.
                    videos = response.body().getItems();
                    progressDialog.dismiss();
                    recyclerView.setAdapter(new SadVideoAdapter(videos, getContext()));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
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
