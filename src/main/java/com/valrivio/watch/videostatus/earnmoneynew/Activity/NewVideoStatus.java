package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrivio.watch.videostatus.CommonPlace.AdLoader;
import com.valrivio.watch.videostatus.NewVideo.fragment.ComedyVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.DuetVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.FullScreenVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.GujaratiVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.HomeVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.Video48Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab10Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab1Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab6Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab7Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab8Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.VideoTab9Fragment;
import com.valrivio.watch.videostatus.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class NewVideoStatus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_status);


        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.a(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.a(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        AdLoader.loadNativeBanner(NewVideoStatus.this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    public class PagerAdapter extends r {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Video48Fragment();
                    break;
                case 1:
                    fragment = new VideoTab1Fragment();
                    break;
                case 2:
                    fragment = new FullScreenVideoFragment();
                    break;
                case 3:
                    fragment = new ComedyVideoFragment();
                    break;
                case 4:
                    fragment = new GujaratiVideoFragment();
                    break;
                case 5:
                    fragment = new HomeVideoFragment();
                    break;

                case 6:
                    fragment = new VideoTab6Fragment();
                    break;
                case 7:
                    fragment = new VideoTab7Fragment();
                    break;
                case 8:
                    fragment = new VideoTab8Fragment();
                    break;

                case 9:
                    fragment = new VideoTab9Fragment();
                    break;
                case 10:
                    fragment = new VideoTab10Fragment();
                    break;
                case 11:
                    fragment = new DuetVideoFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {

            return 12;
        }
    }
}
