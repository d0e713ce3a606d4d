/*
 * Shows survey questions read from the questions.json asset, one SurveyQuestionView page per
 * question, inside a CustomViewPager. onCreate parses every question into the list first, then
 * attaches the adapter and jumps to the page given by the "survey_daily" intent extra, which
 * defaults to 0. Swiping starts off in CustomViewPager and is not turned on here, so pages advance
 * through the static showNextPage, which works through the static pager field. onDestroy clears
 * that field only when it still belongs to this instance.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.f_2;
import com.facebook.appevents.g;
import com.facebook.j;
import com.valrivio.watch.videostatus.CommonPlace.NativeAdLoader;
import com.valrivio.watch.videostatus.CommonPlace.AppConfig;
import com.valrivio.watch.videostatus.CommonPlace.NetworkChecker;
import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.Activity.SurveyQuestionView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static so showNextPage can be called without an activity reference; it holds the pager of
     * the last created instance until that instance is destroyed.
     */
    public static CustomViewPager pager;
    protected int surveyDaily;
    ImageView backButton;
    ArrayList<QuizQuestion> questions = new ArrayList<>();
    /**
     * Serves one page per parsed question. The count reads the questions list, so the list must be
     * filled before the adapter is set.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        // This creates a page and adds it to the container at index position
        public View createPage(ViewGroup container, int position) {
            SurveyQuestionView page = new SurveyQuestionView(ThirdActivity.this);
            ((ViewPager) container).addView(page);
            // The shown number is one-based: position 0 displays as 1.
            page.showQuestion(questions.get(position), position + 1);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's kept range are removed here and rebuilt by createPage
            // when needed again.
            container.removeView((View) object);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity);
        j.a(AppConfig.facebookSdkKey);
        j.a(this.getApplicationContext());
        g.a(this);
        f_2.a(AppConfig.facebookAdsKey);
        new NetworkChecker(this);
        RelativeLayout bannerContainer = findViewById(R.id.BannerAdContainer);
        NativeAdLoader.loadAdMobBanner(this, bannerContainer);
        surveyDaily = getIntent().getIntExtra("survey_daily", 0);
        // The questions are parsed before setupPager so the adapter count is final when it is
        // attached; ViewPager rejects a count that changes without notifyDataSetChanged.
        loadQuestions();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.e("ThirdActivity", "onCreate: " + questions.size());
        // Setup view pager with resources
        pager = (CustomViewPager) findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        setupPager();
    }

    private void setupPager() {
        pager.setAdapter(pagerAdapter);
        // ViewPager clamps the start page into range, so a survey_daily of 5 with three questions
        // opens the third page.
        pager.setCurrentItem(surveyDaily);
    }

    private void loadQuestions() {
        try {
            // A missing key throws JSONException out of the loop, keeping the questions parsed
            // before it. For example, if the third entry lacks option13, only two questions load.
            JSONObject o = new JSONObject(readQuestionsJson());
            JSONArray questionsArray = o.getJSONArray("Questions");
            // Loops through questions parsing them and storing them in a local list which is used when calling createPage()
            for (int i = 0; i < questionsArray.length(); i++) {
                QuizQuestion question = new QuizQuestion();
                JSONObject quest = questionsArray.getJSONObject(i);
                question.setQuestion(quest.getString("question"));
                question.setOption1(quest.getString("option1"));
                question.setOption2(quest.getString("option2"));
                question.setOption3(quest.getString("option3"));
                question.setOption4(quest.getString("option4"));
                question.setOption5(quest.getString("option5"));
                question.setOption6(quest.getString("option6"));
                question.setOption7(quest.getString("option7"));
                question.setOption8(quest.getString("option8"));
                question.setOption9(quest.getString("option9"));
                question.setOption10(quest.getString("option10"));
                question.setOption11(quest.getString("option11"));
                question.setOption12(quest.getString("option12"));
                question.setOption13(quest.getString("option13"));
                question.setNumOff(quest.getInt("num_off"));
                question.setIsLast(quest.getBoolean("is_last"));
                questions.add(question);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String readQuestionsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("questions.json");
            // The buffer is sized from available() and filled by a single read before being
            // decoded as UTF-8. An IOException returns null instead.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    protected void onDestroy() {
        // Clears the static pager only if it is still this activity's, so a newer instance created
        // earlier keeps its pager.
        if (pager == findViewById(R.id.pager)) {
            pager = null;
        }
        super.onDestroy();
    }

    // Switch view pager to next page
    public static void showNextPage() {
        // Needs a live instance, since pager is null otherwise. Past the last page, ViewPager
        // clamps the target, so the pager stays on the last one.
        pager.setCurrentItem(pageAfter(1), true);
    }

    // Returns new page position relative to the current item
    private static int pageAfter(int after) {
        // For example, current item 2 with after 1 gives 3.
        return pager.getCurrentItem() + after;
    }
}
