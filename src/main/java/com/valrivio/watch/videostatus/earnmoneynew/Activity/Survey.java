/*
 * Entry screen for the survey flow. It loads banner and native ads, then handles the take-survey
 * tap. When isStoredDate for "daily_survey_limit" returns true, the tap shows a sorry dialog;
 * otherwise it hands a Survey_Screen intent to AdIntentLauncher.showAdOrLaunch, bounces the button
 * and applies a custom transition.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.g;
import com.facebook.j;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valrivio.watch.videostatus.CommonPlace.AdIntentLauncher;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.CommonPlace.UserSession;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.ButtonAnimator;

public class Survey extends BaseActivity {

  ImageView backButton;
  private FirebaseDatabase firebaseDatabase;
  DatabaseReference databaseReference;
  /**
   * Kept in a field so the button's listener can dismiss the same instance it belongs to.
   */
  Dialog limitDialog;
  ImageView takeSurveyButton;
  UserSession sessionManager;
  /**
   * Receives the Survey_Screen intent. Whether an ad comes first is decided inside showAdOrLaunch,
   * based on the flags passed.
   */
  AdIntentLauncher navigator;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.survey_start);

    //----------Adds--------------
    j.a(AppConfig.facebookAppId);
    j.a(getApplicationContext());
    g.a(this);
    com.facebook.ads.f_2.a(AppConfig.facebookAdsId);
    navigator=new AdIntentLauncher(this);
    new NetworkChecker(this);
    NativeAdLoader.loadAdMobBanner(this,(RelativeLayout) findViewById(R.id.BannerAdContainer));
    FrameLayout nativeAdContainer=(FrameLayout) findViewById(R.id.NativeContainar);
    new NativeAdLoader(this,nativeAdContainer);
    //----------Adds--------------
    sessionManager = new UserSession(this);
    firebaseDatabase = FirebaseDatabase.getInstance();
    databaseReference = firebaseDatabase.getReference();
    backButton = (ImageView) findViewById(R.id.back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    takeSurveyButton = (ImageView) findViewById(R.id.take_survey);
    takeSurveyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The daily gate is checked on every tap rather than once in onCreate, so a value stored
          // while this screen is open takes effect on the next tap.
          if(isStoredDate("daily_survey_limit")){
              showLimitDialog();
          }else {
              navigator.showAdOrLaunch(Survey.this,new Intent(Survey.this, Survey_Screen.class), true, false);
              ButtonAnimator.bounce(v);
              // Called right after the launch request so the custom animation applies to the
              // switch to the next screen.
              overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
          }
      }
    });
  }

  /**
   * Reuses the reward dialog layout with the sad face. Its button and outside touches only dismiss
   * it, and nothing is written to the database or preferences.
   */
  private void showLimitDialog(){
    limitDialog = new Dialog(this, R.style.creativeDialogTheme);
    limitDialog.setContentView(R.layout.congretulation_dialog);
    limitDialog.getWindow()
            .setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    limitDialog.setCancelable(true);

    LinearLayout dialogLinearLayout = (LinearLayout) limitDialog.findViewById(R.id.dialog_btn);
    TextView dialogTitle = (TextView) limitDialog.findViewById(R.id.dialog_title);
    TextView rewardText = (TextView) limitDialog.findViewById(R.id.reward_text);
    ImageView dialogImage = (ImageView) limitDialog.findViewById(R.id.dialog_image);
    dialogImage.setImageResource(R.drawable.sadface);
    dialogTitle.setText("Sorry");
    rewardText.setText("Pleast try tomorrow.");
    dialogLinearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        limitDialog.dismiss();
      }
    });
    limitDialog.setCanceledOnTouchOutside(true);
    limitDialog.show();
  }
}
