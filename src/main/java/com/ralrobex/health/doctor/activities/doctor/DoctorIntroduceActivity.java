/*
 * Shows a read-only introduction for a Doctor that is passed in as a Parcelable extra under the
 * key "doctor". Views are bound with ButterKnife and then filled once in onCreate. The
 * extra-hospital list and the activity info are each shown with their title only when they have
 * text, and hidden otherwise.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class DoctorIntroduceActivity extends BaseActivity {
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_doctor_intro)
    TextView tvDoctorIntro;
    @BindView(R.id.tv_hospital_address)
    TextView tvHospitalAddress;
    @BindView(R.id.tv_hospital_grade)
    TextView tvHospitalGrade;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_good_content)
    TextView tvGoodContent;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_do_info)
    TextView tvDoInfo;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_do_info_title)
    TextView tvDoInfoTitle;
    @BindView(R.id.tv_act_info_title)
    TextView tvActInfoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_introduce);

        ButterKnife.bind(this);

        // getExtras returns null when the intent carries no extras, so callers must always supply
        // the "doctor" extra.
        Bundle bundle = getIntent().getExtras();
        Doctor doctor = bundle.getParcelable("doctor");
        initInfor(doctor);

    }

    private void initInfor(Doctor doctor) {
        // A missing doctor leaves every view at its layout default.
        if (doctor == null) {
            return;
        }

        GlideUtils.loadCircleImage(this, doctor.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren, imgUserAvatar);
        tvUserName.setText(doctor.dname);
        tvHospitalAddress.setText(doctor.hname);
        tvHospitalGrade.setText(doctor.getShortHospatilGrade());
        tvGoodContent.setText(doctor.goodAt);
        tvIntroduce.setText(doctor.intro);

        // The department is prefixed only when present. For example, an empty hdname with title
        // "B" gives just "B".
        String departNameAndTitle = (TextUtils.isEmpty(doctor.hdname) ? "" : doctor.hdname + " ") + doctor.getTitleName();
        tvDoctorIntro.setText(departNameAndTitle);
        StringBuilder hospitals= new StringBuilder();
        // Hospital names are joined with newlines. For example, names "A" and "B" give "A\nB", and
        // a null or empty list gives an empty string.
        if (doctor.hospitals!=null&&doctor.hospitals.size()>0){
            hospitals.append(doctor.hospitals.get(0).hname);
            for (int i = 1 ;i<doctor.hospitals.size();i++){
                hospitals.append("\n" +doctor.hospitals.get(i).hname);
            }
        }

        // An empty joined string hides both the section title and the text, so the section takes
        // no space.
        if (TextUtils.isEmpty(hospitals.toString())){
            tvDoInfoTitle.setVisibility(View.GONE);
            tvDoInfo.setVisibility(View.GONE);
        }else {
            tvDoInfo.setText(hospitals.toString());
            tvDoInfoTitle.setVisibility(View.VISIBLE);
            tvDoInfo.setVisibility(View.VISIBLE);
        }

        // Activity info follows the same rule: the title and the text are shown or hidden
        // together.
        if (TextUtils.isEmpty(doctor.actInfo)){
            tvActivity.setVisibility(View.GONE);
            tvActInfoTitle.setVisibility(View.GONE);
        }else {
            tvActivity.setText(doctor.actInfo);
            tvActivity.setVisibility(View.VISIBLE);
            tvActInfoTitle.setVisibility(View.VISIBLE);
        }

    }
}
