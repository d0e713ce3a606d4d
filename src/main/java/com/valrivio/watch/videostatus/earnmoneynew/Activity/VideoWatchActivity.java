/*
 * Hosts four video category fragments behind a bottom navigation bar and starts on
 * LoveVideoFragment with the "Hindi Video" title. Each menu selection sets the title text and
 * swaps the matching fragment into frame_container. Back, from the system or from the on-screen
 * back view, leaves for MainActivityDubl instead of popping fragments.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.Video.BottomNavigationBehavior;
import com.valrivio.watch.videostatus.Video.fragment.AttitudeVideoFragment;
import com.valrivio.watch.videostatus.Video.fragment.KannadVideoFragment;
import com.valrivio.watch.videostatus.Video.fragment.LoveVideoFragment;
import com.valrivio.watch.videostatus.Video.fragment.SadVideoFragment;

public class VideoWatchActivity extends AppCompatActivity {
    TextView categoryText;
    /**
     * Returns true only for the four known menu ids, which lets BottomNavigationView mark the item
     * as selected; any other id leaves fragment null and returns false without a transaction.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            boolean makeHtml = false;
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_shop:
                    makeHtml = true;
                    categoryText.setText("Hindi Video");
                    fragment = new LoveVideoFragment();
                    break;
                case R.id.navigation_gifts:
                    makeHtml = true;
                    categoryText.setText("Engilsh Video");
                    fragment = new SadVideoFragment();
                    break;
                case R.id.navigation_cart:
                    makeHtml = true;
                    categoryText.setText("Gujrati Video");
                    fragment = new AttitudeVideoFragment();
                    break;
                case R.id.navigation_profile:
                    makeHtml = true;
                    categoryText.setText("Kannad Video");
                    fragment = new KannadVideoFragment();
                    break;
            }
            // makeHtml is set only where a fragment is created, so showFragment never receives
            // null.
            if (makeHtml) {
                showFragment(fragment);
            }
            return makeHtml;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_watch);

        categoryText = (TextView) findViewById(R.id.catName);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navListener);

        // attaching the bottom navigation behaviour
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) navigation.getLayoutParams();
        // Attaches BottomNavigationBehavior to the bar; the cast requires the bar's parent to be a
        // CoordinatorLayout.
        layoutParams.setBehavior(new BottomNavigationBehavior());

        // Shows the first tab's fragment and title at start, directly rather than through the
        // listener.
        showFragment(new LoveVideoFragment());
        categoryText.setText("Hindi Video");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoWatchActivity.this.onBackPressed();
            }
        });
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.frame_container, fragment);
        // Each switch is pushed onto the back stack, but onBackPressed below finishes the
        // activity, so back never pops these entries.
        fr.addToBackStack((String) null);
        fr.commit();
    }

    @Override
    public void onBackPressed() {
        // Replaces default back handling: starts MainActivityDubl and finishes this activity,
        // which discards the fragment back stack.
        startActivity(new Intent(getApplicationContext(), MainActivityDubl.class));
        finish();

    }
}
