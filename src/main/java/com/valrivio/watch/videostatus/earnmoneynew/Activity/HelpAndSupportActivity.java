/*
 * Shows the help and support screen: puts the current user's views value into the number text,
 * loads a banner ad and a native ad into their containers, and wires the back arrow to the normal
 * back action.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.R;

public class HelpAndSupportActivity extends AppCompatActivity {

    TextView numberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);
        numberView=(TextView) findViewById(R.id.number);
        // Reads AppConfig.currentUser directly, so a user record must be loaded before this screen
        // opens; a null user throws NullPointerException here.
        numberView.setText(AppConfig.currentUser.getViews());


        NativeAdLoader.loadAdMobBanner(this,(RelativeLayout) findViewById(R.id.BannerAdContainer));
        FrameLayout frameLayout =  findViewById(R.id.NativeContainar);



        new NativeAdLoader(this,frameLayout);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
