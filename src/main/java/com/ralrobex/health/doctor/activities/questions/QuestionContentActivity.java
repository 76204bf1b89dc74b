/*
 * Opens a detail screen for one QuestionContent carried as a serializable extra. open builds the
 * intent, and onCreate shows the question, its time, and the answer text or a placeholder.
 */
package com.ralrobex.health.doctor.activities.questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.QuestionContent;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;

/**
 * Full text of one question left in a live room and of the doctor's answer, for rows whose text
 * the lists cut short.
 */
public class QuestionContentActivity extends BaseActivity {
    private static final String QUESTION = "QUESTION";

    public static void open(Context context, QuestionContent question) {
        Intent intent = new Intent(context, QuestionContentActivity.class);
        intent.putExtra(QUESTION, question);
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // before startActivity can launch from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_content);
        QuestionContent question = (QuestionContent) getIntent().getSerializableExtra(QUESTION);
        // A missing extra closes the screen before any view is filled.
        if (question == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_question)).setText(question.question);
        ((TextView) findViewById(R.id.tv_question_time)).setText(Utils.mdhm.format(new Date(question.time)));
        TextView answer = findViewById(R.id.tv_answer);
        // An unanswered question shows a fixed placeholder instead of the doctor's name and text.
        if (question.answer == null) {
            answer.setText("未回答");
        } else {
            answer.setText(Utils.questionStringBuilder(question.answer.dname, question.answer.text));
        }
    }
}
