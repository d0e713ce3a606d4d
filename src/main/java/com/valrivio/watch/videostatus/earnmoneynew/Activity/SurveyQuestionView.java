package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.earnmoneynew.BaseActivity;
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
import com.valrivio.watch.videostatus.earnmoneynew.QuizQuestion;
import com.valrivio.watch.videostatus.earnmoneynew.ThirdActivity;


/**
 * One page of ThirdActivity's survey pager: the question's number and text, and its first
 * getNumOff() options. Choosing an option moves on to the next page; the last question ends the
 * survey for the day.
 */
public class SurveyQuestionView extends LinearLayout {
    private PreferenceStore prefs;
    private TextView questionNumberText;
    private TextView questionText;
    private RadioGroup optionsGroup;
    private QuizQuestion question;
    private int number;

    public SurveyQuestionView(Context context) {
        super(context);
        prefs = new PreferenceStore(context);
        LayoutInflater.from(context).inflate(R.layout.survey_question_view, this);
        questionNumberText = findViewById(R.id.txt_question_no);
        questionText = findViewById(R.id.txt_question);
        optionsGroup = findViewById(R.id.rg_options);
    }

    public void showQuestion(QuizQuestion question, int number) {
        this.question = question;
        this.number = number;
        questionNumberText.setText("Question " + number);
        questionText.setText(question.getQuestionText());
        String[] options = {question.getOption1(), question.getOption2(), question.getOption3(),
                question.getOption4(), question.getOption5(), question.getOption6(), question.getOption7(),
                question.getOption8(), question.getOption9(), question.getOption10(), question.getOption11(),
                question.getOption12(), question.getOption13()};
        for (int i = 0; i < question.getNumOff(); i++) {
            RadioButton option = new RadioButton(getContext());
            option.setText(options[i]);
            optionsGroup.addView(option);
        }
        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onAnswered();
            }
        });
    }

    private void onAnswered() {
        // number is one-based, so it is also the index of the next page: the page Survey_Screen
        // resumes from.
        prefs.putInt2("survey_daily", number);
        if (question.getIsLast()) {
            // Today's stamp, so Survey's isStoredDate("daily_survey_limit") holds for the rest of
            // the day.
            prefs.putString2("daily_survey_limit", ((BaseActivity) getContext()).saveCurrentDate());
            ((Activity) getContext()).finish();
        } else {
            ThirdActivity.showNextPage();
        }
    }
}
