/*
 * Intermediate survey screen. It loads banner and native ads, reads the stored "survey_daily"
 * counter, and on the take-tour tap launches ThirdActivity through AdIntentLauncher with that
 * counter as an extra.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.appevents.g;
import com.facebook.j;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.earnmoneynew.ThirdActivity;

public class Survey_Screen extends BaseActivity {

  ImageView backButton;
  /**
   * Counter passed on to ThirdActivity under the same "survey_daily" key.
   */
  int surveyDailyCount=0;
  PreferenceStore prefManager;
  ImageView takeTourButton;
  AdIntentLauncher navigator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.survey_screen);

      prefManager=new PreferenceStore(this);
      j.a(AppConfig.facebookAppId);
      j.a(getApplicationContext());
      g.a(this);
      com.facebook.ads.f_2.a(AppConfig.facebookAdsId);
      navigator=new AdIntentLauncher(this);
      new NetworkChecker(this);
      NativeAdLoader.loadAdMobBanner(this,(RelativeLayout) findViewById(R.id.BannerAdContainer));
      FrameLayout nativeAdContainer=(FrameLayout) findViewById(R.id.NativeContainar);
      new NativeAdLoader(this,nativeAdContainer);

    backButton = (ImageView) findViewById(R.id.back);
    // Read once in onCreate with a default of 0. Values of 70 or more are reset to 0 only in this
    // copy, and the stored preference is not changed here. For example, a stored 35 is passed as
    // 35 and a stored 72 as 0.
    surveyDailyCount=prefManager.getInt("survey_daily",0);
    if(surveyDailyCount>=70){
      surveyDailyCount=0;
    }
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    takeTourButton = (ImageView) findViewById(R.id.take_tour);
    takeTourButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The extra carries the counter read in onCreate, so changes stored elsewhere after this
          // screen opened are not seen.
          navigator.showAdOrLaunch(Survey_Screen.this,new Intent(Survey_Screen.this, ThirdActivity.class).putExtra("survey_daily",surveyDailyCount), true, false);
          ButtonAnimator.bounce(v);
          overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
      }
    });
  }
}
