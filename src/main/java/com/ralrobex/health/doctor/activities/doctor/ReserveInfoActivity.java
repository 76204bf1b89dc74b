/*
 * Shows the details of one appointment with a doctor. The doctor card is filled from a Doctor
 * parcel in the launching Intent, while the patient fields, report row and review timeline come
 * from a server request. onCreate binds the views, then initHeader stores that parcel in mDoctor,
 * then requestAppointmentDetail sends mDoctor.id. That order matters because the request reads
 * mDoctor. The reply reaches onRequestSuccess, which parses it and hands the bean to
 * initUserLayout to set texts and colour the timeline by review status.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.doctor.AppointmentDetailBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.ralrobex.health.doctor.widget.TimeLineFontTextView;
import com.ralrobex.health.doctor.widget.TopTimeLineFontTextView;

import java.util.Date;

/**
 * @ClassName: ReserveInfoActivity
 * @PackageName: com.ralrobex.health.doctor.activities.doctor
 * @Description: 查看预约信息
 */
public class ReserveInfoActivity extends BaseActivity {
    /**
     * Views are injected by ButterKnife.bind in onCreate and stay null until that call, so no
     * method that touches them may run earlier.
     */
    @BindView(R.id.img_doctor_avatar)
    ImageView imgDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    FontTextview tvDoctorName;
    @BindView(R.id.tv_doctor_type)
    FontTextview tvDoctorType;
    @BindView(R.id.place_hold)
    Space placeHold;
    @BindView(R.id.tv_doctor_hos)
    FontTextview tvDoctorHos;
    @BindView(R.id.tv_doctor_good_at)
    FontTextview tvDoctorGoodAt;
    @BindView(R.id.layout_doctor_info)
    ConstraintLayout layoutDoctorInfo;
    @BindView(R.id.tv_user_name)
    TimeLineFontTextView tvUserName;
    @BindView(R.id.tv_phone)
    TimeLineFontTextView tvPhone;
    @BindView(R.id.tv_identify)
    TimeLineFontTextView tvIdentify;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    FontTextview tvTitle;
    @BindView(R.id.layout_user_info)
    LinearLayout layoutUserInfo;
    @BindView(R.id.tv_report_title)
    FontTextview tvReportTitle;
    @BindView(R.id.tv_report_time)
    FontTextview tvReportTime;
    @BindView(R.id.tv_reserve_info)
    FontTextview tvReserveInfo;
    @BindView(R.id.tv_reserve_first)
    TimeLineFontTextView tvReserveFirst;
    @BindView(R.id.tv_reserve_first_time)
    TimeLineFontTextView tvReserveFirstTime;
    @BindView(R.id.tv_reserve_second)
    TimeLineFontTextView tvReserveSecond;
    @BindView(R.id.tv_reserve_third)
    TimeLineFontTextView tvReserveThird;
    @BindView(R.id.tv_reserve_second_time)
    TimeLineFontTextView tvReserveSecondTime;
    @BindView(R.id.layout_reserve_info)
    LinearLayout layoutReserveInfo;
    @BindView(R.id.tv_detail)
    TopTimeLineFontTextView tvDetail;

    /**
     * Doctor parcel read from the "DOCTOR" Intent extra in initHeader; its id is the key of the
     * detail request.
     */
    Doctor mDoctor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_info);
        // The layout must be set before binding, because bind looks up each of these ids inside
        // it.
        ButterKnife.bind(this);
        initHeader();
        requestAppointmentDetail();

    }


    private void requestAppointmentDetail() {
        // Sends the request through BaseActivity's request with the doctor's id as parameter "id";
        // the answer comes back to onRequestSuccess.
        request(RequestData.newInstance(Api.appointmentDetail).addNVP("id", mDoctor.id));
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Replies for any other Api, or unsuccessful ones, are ignored here, so the page keeps the
        // layout's default texts.
        if (response.isSuccess() && api.equals(Api.appointmentDetail)) {
            AppointmentDetailBean detailBean = GsonUtils.parseObject(response.data, AppointmentDetailBean.class);
            initUserLayout(detailBean);
        }
    }


    /**
     * @Description: 更新提交预约信息内容展示；预约信息审核内容
     * @Param: [detailBean]
     */
    private void initUserLayout(AppointmentDetailBean detailBean) {
        // Fills the patient fields first, then the report row, then the status timeline, all from
        // the one parsed bean.
        tvUserName.setText(detailBean.getName());
        tvPhone.setText(detailBean.getMobile());
        tvIdentify.setText(detailBean.getIdCard());
        tvDetail.setText(detailBean.getDetail());
        String title = detailBean.getTitle();
        // With an empty title the report title and time are both hidden, so no click listener is
        // attached and no report time is formatted.
        if (!Utils.isEmpty(title)) {
            tvReportTitle.setText(title);
            // The listener captures this bean, so a tap opens ReportDetailActivity with this
            // reply's report id and title under the keys "ID" and "TITLE".
            tvReportTitle.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("ID", detailBean.getExamReportId());
                bundle.putString("TITLE", detailBean.getTitle());
                openActivity(ReportDetailActivity.class, bundle);
            });
            // The timestamp goes to Date(long), which reads it as milliseconds since the epoch.
            tvReportTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM.format(new Date(detailBean.getAddReportTime())));
        } else {
            tvReportTitle.setVisibility(View.GONE);
            tvReportTime.setVisibility(View.GONE);
        }

        int checkStatus = detailBean.getCheckStatus();
        // Status 0 means the request is still being processed. Both time rows show the insert
        // time. The first step's circles use the main colour, and its line, the second step's
        // circles and all lines use the literal 0xff999999.
        if (checkStatus == 0) {
            String s = DataUtil.FORMAT_YYYY_MM_DD_HH_MM.format(new Date(detailBean.getInsTime()));
            tvReserveFirstTime.setText(s);
            tvReserveSecondTime.setText(s);
            tvReserveSecond.setText("预约信息受理中");

            // Each setter returns the view so calls chain; reDraw comes last so the new colours
            // are painted.
            tvReserveFirst.setCircleColor(getColorBySDK(R.color.main_color)).setLineColor(0xff999999).reDraw();
            tvReserveFirstTime.setCircleColor(getColorBySDK(R.color.main_color)).setLineColor(0xff999999).reDraw();
            tvReserveSecond.setCircleColor(0xff999999).setLineColor(0xff999999).reDraw();
            tvReserveSecondTime.setCircleColor(0xff999999).setLineColor(0xff999999).reDraw();

        } else {

            // Every non-zero status takes this branch. 1 sets the approved text; 2 sets the
            // rejected text and is the only case that shows the third row with the reason. Another
            // value, e.g. 3, keeps the layout's second text but still gets the main colours and
            // the check time.
            if (checkStatus == 1) {
                tvReserveSecond.setText("预约信息审核通过");
            } else if (checkStatus == 2) {
                tvReserveSecond.setText("预约信息被拒绝");
                tvReserveThird.setText(detailBean.getReason());
                tvReserveThird.setVisibility(View.VISIBLE);
            }


            tvReserveFirstTime
                    .setCircleColor(getColorBySDK(R.color.main_color))
                    .setLineColor(getColorBySDK(R.color.main_color))
                    .reDraw();
            tvReserveSecond
                    .setCircleColor(getColorBySDK(R.color.main_color))
                    .setLineColor(getColorBySDK(R.color.main_color))
                    .reDraw();
            tvReserveSecondTime
                    .setCircleColor(getColorBySDK(R.color.main_color))
                    .setLineColor(getColorBySDK(R.color.main_color))
                    .reDraw();
            // The third row is recoloured even when it stays hidden, as for status 1.
            tvReserveThird
                    .setCircleColor(getColorBySDK(R.color.main_color))
                    .setLineColor(getColorBySDK(R.color.main_color))
                    .reDraw();
            // Both time rows show the review time here instead of the insert time used for status
            // 0.
            String s = DataUtil.FORMAT_YYYY_MM_DD_HH_MM.format(new Date(detailBean.getCheckTime()));
            tvReserveFirstTime.setText(s);
            tvReserveSecondTime.setText(s);
        }

    }


    /**
     * @Description: 初始化医生信息：展示被预约医生的信息
     * @Param: []
     */
    private void initHeader() {
        // Needs the launching Intent to carry a Doctor under "DOCTOR"; without it mDoctor is null.
        mDoctor = getIntent().getParcelableExtra("DOCTOR");
        tvDoctorName.setText(mDoctor.dname + " |");
        tvDoctorType.setText(mDoctor.hdname);
        tvDoctorHos.setText(mDoctor.hname);
        tvDoctorGoodAt.setText("擅长: " + mDoctor.goodAt);
        // The default avatar image is used both while loading and on failure, and the image is
        // drawn as a circle.
        GlideUtils.loadCircleImage(this, mDoctor.avatarUrl,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren,
                imgDoctorAvatar);
    }


    @Override
    protected boolean isUniteBarColor() {
        // Answers false to BaseActivity's isUniteBarColor hook for this screen.
        return false;
    }


    /**
     * @Description: 获取颜色
     * @Param: [c]
     */
    public int getColorBySDK(int c) {
        int color;
        // Context.getColor exists only from API 23 (M); below that the Resources.getColor call
        // without a theme is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getColor(c);
        } else {
            color = getResources().getColor(c);
        }
        return color;
    }


}
