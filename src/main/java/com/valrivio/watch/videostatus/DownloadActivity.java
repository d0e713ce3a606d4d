/*
 * Screen that lists files found in a download folder on external storage, with a banner ad and a
 * native ad. onCreate lays out the views and calls setupViews, which first checks read-storage
 * permission. When access is available, it clears the shared AppConfig.downloadedFiles list and
 * rescans the folder into it. It then shows either an empty-state image or a RecyclerView backed
 * by StatusAdapter over that list. When permission must be requested, the result callback runs
 * setupViews again once access is granted.
 */
package com.valrivio.watch.videostatus;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;

import java.io.File;

public class DownloadActivity
        extends AppCompatActivity
{
    ImageView noVideoImage;
    private RecyclerView photosGrid;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setupViews();
        NativeAdLoader.loadAdMobBanner(this, (RelativeLayout)findViewById(R.id.BannerAdContainer));
        new NativeAdLoader(this, (FrameLayout)findViewById(R.id.NativeContainar));
        findViewById(R.id.icBack).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                DownloadActivity.this.onBackPressed();
            }
        });
    }

    private void setupViews()
    {
        this.noVideoImage = ((ImageView)findViewById(R.id.novideoimage));
        this.photosGrid = ((RecyclerView)findViewById(R.id.photosGridView));
        // Must run before the size check because loadStatusFiles refills the shared list; while
        // permission is only being requested, the list keeps whatever it held before.
        checkStoragePermission();
        if (AppConfig.downloadedFiles.size() <= 0)
        {
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the image and the list is
            // shown.
            this.noVideoImage.setVisibility(0);
            this.photosGrid.setVisibility(8);
            return;
        }
        this.noVideoImage.setVisibility(8);
        this.photosGrid.setVisibility(0);
        for (int i = 0; i < AppConfig.downloadedFiles.size(); i++) {
            Log.e("item", AppConfig.downloadedFiles.get(i));
        }
        this.photosGrid.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the shared AppConfig list object itself, not a list built here.
        this.photosGrid.setAdapter(new StatusAdapter(this, AppConfig.downloadedFiles));
    }

    private void checkStoragePermission()
    {
        // Below API 23 storage permission is granted at install time, so the folder is scanned
        // without asking.
        if (Build.VERSION.SDK_INT < 23) {
            loadStatusFiles();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            loadStatusFiles();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            // Request code 0 is not checked in the result callback, which reads only the grant
            // result.
            requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 0);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission was requested; on denial
        // nothing is rebuilt, so the screen keeps the state shown by the first setupViews.
        if ((grantResults.length > 0) && (grantResults[0] == 0)) {
            setupViews();
        }
    }

    private void loadStatusFiles()
    {
        // Drops entries from any earlier load, such as the pass made before permission was
        // granted, before scanning again.
        AppConfig.downloadedFiles.clear();
        String str1 = Environment.getExternalStorageDirectory().getAbsolutePath();
        String str2 = AppConfig.downloadFolderName;
        // Scans the path <external storage root>/<downloadFolderName>/.
        AppConfig.scanFolder(new File(str1 + "/" + str2 + "/"));
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
