package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrivio.watch.videostatus.R;
import com.valrivio.watch.videostatus.TestUsers;
import com.valrivio.watch.videostatus.earnmoneynew.ThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /** The page of the survey pager that shows the current question. */
    private static View currentPage() {
        String number = "Question " + (ThirdActivity.pager.getCurrentItem() + 1);
        for (int c = 0; c < ThirdActivity.pager.getChildCount(); c++) {
            View page = ThirdActivity.pager.getChildAt(c);
            if (number.equals(((TextView) page.findViewById(R.id.txt_question_no)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + number);
    }

    @Test
    public void answeringMovesOnAndTheLastAnswerClosesTheSurveyForTheDay() {
        TestUsers.signIn("100");
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        survey.findViewById(R.id.take_survey).performClick();
        TestUsers.idle();
        Survey_Screen screen = Robolectric.buildActivity(Survey_Screen.class,
                shadowOf(survey).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.take_tour).performClick();
        TestUsers.idle();
        ThirdActivity questions = Robolectric.buildActivity(ThirdActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        View first = currentPage();
        assertEquals("How often do you watch short videos?",
                ((TextView) first.findViewById(R.id.txt_question)).getText().toString());
        assertEquals(4, ((RadioGroup) first.findViewById(R.id.rg_options)).getChildCount());
        int count = ThirdActivity.pager.getAdapter().getCount();
        for (int answered = 1; answered <= count; answered++) {
            RadioGroup options = currentPage().findViewById(R.id.rg_options);
            ((RadioButton) options.getChildAt(0)).setChecked(true);
            TestUsers.idle();
            if (answered < count) {
                assertEquals(answered, ThirdActivity.pager.getCurrentItem());
                assertFalse(questions.isFinishing());
            }
        }
        assertTrue(questions.isFinishing());

        survey.findViewById(R.id.take_survey).performClick();
        TestUsers.idle();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("Sorry", ((TextView) sorry.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Pleast try tomorrow.", ((TextView) sorry.findViewById(R.id.reward_text)).getText().toString());
        assertNull(shadowOf(survey).getNextStartedActivity());
    }
}
