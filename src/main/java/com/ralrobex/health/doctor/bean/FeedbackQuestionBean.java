/*
 * List item pairing a question tag with a selection flag, and every new instance starts
 * unselected.
 */
package com.ralrobex.health.doctor.bean;

public class FeedbackQuestionBean extends BaseListBean {

    public String questionTag;
    public boolean isSelected = false;

    public FeedbackQuestionBean(String qaTag) {

        this.questionTag = qaTag;
        isSelected = false;
    }
}
