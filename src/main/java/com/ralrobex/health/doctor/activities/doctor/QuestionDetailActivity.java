/*
 * Shows one user question and, when one exists, a doctor's answer to it. onCreate binds the views,
 * then reads an optional question parcelable and a question id from the intent extras. The
 * parcelable fills the question header at once, while the id drives an answerInfo request. That
 * request's success callback parses a VideoAnswer and fills the answer area. If the answer has
 * text, its question fields overwrite the header. If no parcelable was passed, the header's name
 * and avatar come from User.getUser().
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.vedio.VideoAnswer;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_scan_num)
    TextView tvScanNum;
    @BindView(R.id.img_doctor_avatar)
    ImageView imgDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_anwser)
    TextView tvAnwser;
    @BindView(R.id.layout_doctor_anwser)
    ConstraintLayout layoutDoctorAnwser;
    @BindView(R.id.layout_doctor_no_anwser)
    LinearLayout layoutDoctorNoAnwser;
    @BindView(R.id.tv_wen)
    TextView tvWen;
    @BindView(R.id.tv_doctor_time)
    TextView tvDoctorTime;
    @BindView(R.id.tv_da)
    TextView tvDa;

    /**
     * Null when the caller passed no "question_bean" extra; showAnwser checks this to decide where
     * the header's name and avatar come from.
     */
    Doctor.DoctorQuestionBean mDoctorQuestionBean;
    /**
     * Boxed from Bundle.getLong, which yields 0 when "QID" is missing, so this is never null and a
     * missing id is sent as 0.
     */
    Long mQid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        // getExtras returns null when the intent has no extras, so callers must always pass at
        // least one.
        Bundle bundle = getIntent().getExtras();
        mDoctorQuestionBean = bundle.getParcelable("question_bean");
        mQid = bundle.getLong("QID");
        // The header is filled from the local bean before the request, so it appears without
        // waiting for the network.
        initUserQuestion();
        requestQuestion();
    }

    private void initUserQuestion() {
        if (mDoctorQuestionBean != null) {
            tvUserName.setText(mDoctorQuestionBean.nickname);
            // Date takes insTime as milliseconds since the epoch.
            tvTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(mDoctorQuestionBean.insTime)));
            tvQuestion.setText(mDoctorQuestionBean.text);
            // rNum arrives as a string and must hold a decimal integer; Long.parseLong throws
            // NumberFormatException on anything else.
            tvScanNum.setText(DataUtil.getStringByLong(Long.parseLong(mDoctorQuestionBean.rNum)));
            GlideUtils.loadCircleImage(this, mDoctorQuestionBean.avatarUrl, R.mipmap.moren, R.mipmap.moren, imgUserAvatar);
        }
    }

    private void requestQuestion() {
        // The reply is delivered to onRequestSuccess, which recognises it by Api.answerInfo.
        requestWithProgress(RequestData.newInstance(Api.answerInfo).addNVP("qid", mQid));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Failed responses and responses for other APIs are ignored, which leaves both the answer
        // layout and the no-answer layout as they were.
        if (response.isSuccess() && api.equals(Api.answerInfo)) {
            // A null parse result still reaches showAnwser, which treats it as no answer.
            VideoAnswer anwsers = GsonUtils.parseObject(response.data, VideoAnswer.class);
            showAnwser(anwsers);
        }
    }

    private void showAnwser(VideoAnswer videoAnswer) {
        if (mDoctorQuestionBean == null) {
            //用户界面的问题
            User user = User.getUser();
            tvUserName.setText(user.nickname);
            GlideUtils.loadCircleImage(this, user.avatarUrl, R.mipmap.moren, R.mipmap.moren, imgUserAvatar);
        }
        // An answer counts only if its text is non-empty, so a blank answer shows the no-answer
        // layout. Neither branch hides the other layout; that layout keeps whatever visibility it
        // already had.
        if (videoAnswer != null && !Utils.isEmpty(videoAnswer.text)) {
            //已有医生回答
            tvDa.setVisibility(View.VISIBLE);
            tvWen.setVisibility(View.VISIBLE);

            layoutDoctorAnwser.setVisibility(View.VISIBLE);
            tvDoctorName.setText(videoAnswer.dname);
            tvDoctorTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(videoAnswer.insTime)));
            tvAnwser.setText(videoAnswer.text);
            GlideUtils.loadCircleImage(this, videoAnswer.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgDoctorAvatar);

            // These three lines take the question's time, text and view count from the answer
            // response, replacing the values initUserQuestion set from the bean.
            tvTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(videoAnswer.qtime)));
            tvQuestion.setText(videoAnswer.qtext);
            tvScanNum.setText(DataUtil.getStringByLong(Long.parseLong(videoAnswer.rNum)));
        } else {
            //暂无回答
            layoutDoctorNoAnwser.setVisibility(View.VISIBLE);
        }

    }

}
