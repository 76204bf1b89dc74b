/*
 * Titles the screen with the TITLE extra plus a fixed suffix, shows zero counts at once, then asks
 * for today's study records. On a successful awardTodayRecord reply with data, records of type 2
 * count as articles or videos and type 3 as live sessions, and both lines are redrawn. Other
 * replies leave the shown counts in place.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Study progress of the name entered on GenarateStudyRecordActivity (extra TITLE): today's study
 * records from awardTodayRecord, counted as article / video study (type 2) and live study (type 3).
 */
public class DoctorStudyProgressActivity extends BaseServiceActivity {
    TextView tvArticle;
    TextView tvLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_study_progress);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle(getIntent().getStringExtra("TITLE") + "的学习进度");
        tvArticle = findViewById(R.id.tv_study_article);
        tvLive = findViewById(R.id.tv_study_live);
        // Zeros are shown before the request so the lines are never blank. They stay if the reply
        // fails or has no data.
        showProgress(0, 0);
        getAwardTodayRecord();
    }

    private void showProgress(int articles, int lives) {
        tvArticle.setText("今日学习科普文章、视频 " + articles + " 次");
        tvLive.setText("今日学习直播 " + lives + " 次");
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Written constant-first, so a null api yields false instead of throwing.
        if (Api.awardTodayRecord.equals(api) && response.isSuccess() && !TextUtils.isEmpty(response.data)) {
            int articles = 0;
            int lives = 0;
            // Example: record types 2, 3, 2, 1 give articles 2 and lives 1; any other type is
            // skipped.
            for (IncomeAmongBean record : GsonUtils.parseList(response.data, IncomeAmongBean.class)) {
                if (record.type == 2) articles++;
                else if (record.type == 3) lives++;
            }
            showProgress(articles, lives);
        }
    }
}
