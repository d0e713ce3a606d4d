/*
 * Holds one parsed survey question: its text, thirteen option strings, an int numOff and an isLast
 * flag. ThirdActivity.loadQuestions fills every field from a JSON object's "question", "option1"
 * to "option13", "num_off" and "is_last" keys. The pager then hands each instance to a
 * SurveyQuestionView. Because the defaults are empty strings, false and 0, a new instance returns
 * no null from its getters until a setter stores one.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

public class QuizQuestion {

    /**
     * The fields are package-private, so classes in this package can read them directly without
     * the getters.
     */
    String option1 = "";
    String option2 = "";
    String option3 = "";
    String option4 = "";
    String option5 = "";
    String option6 = "";
    String option7 = "";
    String option8 = "";
    String option9 = "";
    String option10 = "";
    String option11 = "";
    String option12 = "";
    String option13 = "";
    String question = "";
    /**
     * A boxed Boolean, so setIsLast accepts null and getIsLast then returns it.
     */
    Boolean isLast = false;

    /**
     * Filled from the "num_off" key; nothing here limits its range.
     */
    int numOff = 0;

    public Boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(Boolean isLast) {
        this.isLast = isLast;
    }

    public int getNumOff() {
        return numOff;
    }

    public void setNumOff(int numOff) {
        this.numOff = numOff;
    }

    /**
     * Returns the question field; the matching setter is setQuestion, not setQuestionText.
     */
    public String getQuestionText() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public String getOption7() {
        return option7;
    }

    public void setOption7(String option7) {
        this.option7 = option7;
    }

    public String getOption8() {
        return option8;
    }

    public void setOption8(String option8) {
        this.option8 = option8;
    }

    public String getOption9() {
        return option9;
    }

    public void setOption9(String option9) {
        this.option9 = option9;
    }

    public String getOption10() {
        return option10;
    }

    public void setOption10(String option10) {
        this.option10 = option10;
    }

    public String getOption11() {
        return option11;
    }

    public void setOption11(String option11) {
        this.option11 = option11;
    }

    public String getOption12() {
        return option12;
    }

    public void setOption12(String option12) {
        this.option12 = option12;
    }

    public String getOption13() {
        return option13;
    }

    public void setOption13(String option13) {
        this.option13 = option13;
    }
}
