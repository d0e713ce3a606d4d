/*
 * Hosts a tabbed screen of twelve video-category fragments: a ViewPager fed by the inner
 * PagerAdapter, with a TabLayout kept in step with it in both directions. The screen also loads a
 * native banner ad and passes the back press to StartApp before closing.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.NewVideo.fragment.ComedyVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.DuetVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.FullScreenVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.GujaratiVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.HomeVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.Video48Fragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.PoojaVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.AishwaryaVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.KavyaVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.JannatVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.KomiVideoFragment;
import com.valrivio.watch.videostatus.NewVideo.fragment.MonikaVideoFragment;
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
        // Swiping pages updates the selected tab, and tapping a tab moves the pager; both
        // listeners are needed for the two-way sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Builds the native banner into its container; the loader instance is not kept.
        new NativeAdLoader(NewVideoStatus.this, (RelativeLayout) findViewById(R.id.NativeBannerAdContainer));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // StartApp's hook runs first; if it throws, the exception is not caught here, so the super
        // call is skipped.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * normally called once per position and returns a new fragment each time it is called.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 11 map to a fixed fragment order; any other position returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Video48Fragment();
                    break;
                case 1:
                    fragment = new AishwaryaVideoFragment();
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
                    fragment = new KavyaVideoFragment();
                    break;
                case 7:
                    fragment = new JannatVideoFragment();
                    break;
                case 8:
                    fragment = new KomiVideoFragment();
                    break;

                case 9:
                    fragment = new MonikaVideoFragment();
                    break;
                case 10:
                    fragment = new PoojaVideoFragment();
                    break;
                case 11:
                    fragment = new DuetVideoFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {

            // Must match the cases in getItem; raising it without adding a case makes getItem
            // return null for the new position.
            return 12;
        }
    }
}
