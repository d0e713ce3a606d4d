/*
 * Robolectric tests of the daily survey flow. openQuestions clicks through Survey and
 * Survey_Screen into ThirdActivity by replaying each started intent into a new activity.
 * answerUntilClosed picks the first option on each page until ThirdActivity finishes. Both helpers
 * and the assertions read the static ThirdActivity.pager, so they rely on the ThirdActivity built
 * last having set it. The second test overwrites the stored "daily_survey_limit" value to stand
 * for a new day.
 */
package com.valrivio.watch.videostatus.earnmoneynew.Activity;

import static org.junit.Assert.assertEquals;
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
import com.valrivio.watch.videostatus.earnmoneynew.PreferenceStore;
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
        // Pager items are zero-based and the labels one-based, so item 0 matches the page labelled
        // "Question 1".
        String number = "Question " + (ThirdActivity.pager.getCurrentItem() + 1);
        // The pager may keep neighbouring pages attached, so child index c need not equal the
        // current item, and the page is found by its label.
        for (int c = 0; c < ThirdActivity.pager.getChildCount(); c++) {
            View page = ThirdActivity.pager.getChildAt(c);
            if (number.equals(((TextView) page.findViewById(R.id.txt_question_no)).getText().toString())) {
                return page;
            }
        }
        // Reached when no attached child shows the current number, for example when the current
        // page has not been laid out yet.
        throw new AssertionError("no page shows " + number);
    }

    /** Survey -> "take survey" -> Survey_Screen -> "take tour" -> the questions. */
    private static ThirdActivity openQuestions(Survey survey) {
        survey.findViewById(R.id.take_survey).performClick();
        TestUsers.idle();
        // Robolectric only records the intent Survey started, so it is replayed into a new
        // Survey_Screen here.
        Survey_Screen screen = Robolectric.buildActivity(Survey_Screen.class,
                shadowOf(survey).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.take_tour).performClick();
        TestUsers.idle();
        return Robolectric.buildActivity(ThirdActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Answers questions until the survey closes; returns how many were answered. */
    private static int answerUntilClosed(ThirdActivity questions) {
        int answered = 0;
        // The loop stops when ThirdActivity finishes, which the last answer of the day causes.
        while (!questions.isFinishing()) {
            int page = ThirdActivity.pager.getCurrentItem();
            RadioGroup options = currentPage().findViewById(R.id.rg_options);
            ((RadioButton) options.getChildAt(0)).setChecked(true);
            TestUsers.idle();
            answered++;
            // The last answer closes the screen and need not move the pager, so the step check
            // runs only while the screen stays open.
            if (!questions.isFinishing()) {
                // Each answer must move the pager exactly one page forward.
                assertEquals(page + 1, ThirdActivity.pager.getCurrentItem());
            }
        }
        return answered;
    }

    @Test
    public void answeringMovesOnAndTheLastAnswerClosesTheSurveyForTheDay() {
        TestUsers.signIn("100");
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        ThirdActivity questions = openQuestions(survey);

        View first = currentPage();
        assertEquals("How often do you watch comedy videos?",
                ((TextView) first.findViewById(R.id.txt_question)).getText().toString());
        assertEquals(4, ((RadioGroup) first.findViewById(R.id.rg_options)).getChildCount());
        // Five answers close the survey for the first day, covering questions 1 to 5.
        assertEquals(5, answerUntilClosed(questions));

        // Once the day's batch is done, the same Survey shows the "Sorry" dialog and starts
        // nothing, as the null check on the next started activity confirms.
        survey.findViewById(R.id.take_survey).performClick();
        TestUsers.idle();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("Sorry", ((TextView) sorry.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Pleast try tomorrow.", ((TextView) sorry.findViewById(R.id.reward_text)).getText().toString());
        assertNull(shadowOf(survey).getNextStartedActivity());
    }

    @Test
    public void theNextDayTheSurveyGoesOnWithTheNextQuestions() {
        TestUsers.signIn("100");
        Survey survey = Robolectric.buildActivity(Survey.class).setup().get();
        answerUntilClosed(openQuestions(survey));
        // A new day: yesterday's stamp no longer matches today's date.
        new PreferenceStore(survey).putString2("daily_survey_limit", "Current Date : 2000 / 01 / 01 ");

        ThirdActivity questions = openQuestions(survey);
        // The second day resumes at item 5, the page labelled "Question 6", after the five
        // questions answered the day before.
        assertEquals(5, ThirdActivity.pager.getCurrentItem());
        assertEquals("How often do you watch love videos?",
                ((TextView) currentPage().findViewById(R.id.txt_question)).getText().toString());
        // The second day's batch also ends after five answers.
        assertEquals(5, answerUntilClosed(questions));
    }
}
