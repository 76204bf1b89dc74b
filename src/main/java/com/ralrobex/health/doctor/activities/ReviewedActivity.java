/*
 * Shows a logged-in user's application review details, with one layout for hospital applicants and
 * another for doctors. No content view is set in onCreate. A layout is inflated only after a
 * successful getApplicationEnter response, chosen by the response's eaType and result. For each
 * layout, the matching init*View must bind its views before init*Infor fills them. The title bar's
 * right button opens a ReviewedPassDialog that is created once in onCreate.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.ReviewedPassDialog;

/**
 * @Description: 入驻审核信息界面，包括医院、医生的界面
 */
public class ReviewedActivity extends BaseActivity implements TitleBar.OnRightClickLisenner {


    /**
     * Assigned only when one of the two layouts is inflated; it is null before that.
     */
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersion-bar setup runs only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            ImmersionBar.with(this).fitsSystemWindows(true).init();
        }
        getApplicationEnter();
        // Created once and reused by onRightClick, whose isAdded check keeps it from being shown
        // twice.
        mReviewedPassDialog = new ReviewedPassDialog();
    }


    private void getApplicationEnter() {
        // When the user is not logged in, no request is sent and the activity never gets a content
        // view.
        if (User.isLogin()) {
            request(RequestData.newInstance(Api.getApplicationEnter));
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            if (api.equals(Api.getApplicationEnter) && !TextUtils.isEmpty(response.data)) {
                // The raw response string is stored under "applicationEnterBean" before it is
                // parsed.
                SharePreferenceHelp.getInstance(this).setStringValue("applicationEnterBean", response.data);
                ApplicationEnterBean enterBean = GsonUtils.parseObject(response.data, ApplicationEnterBean.class);
                //入驻身份：2-医院代表
                if (enterBean.getEaType() == 2) {
                    // Only result 1 or 3 inflates a layout. Result 4 and all other values leave
                    // the screen without content.
                    if (enterBean.getResult() == 3 || enterBean.getResult() == 1) {
                        setContentView(R.layout.hospital_reviewed);
                        // The views must be looked up before initHospitalInfor writes to them;
                        // reversing the two calls would throw NullPointerException.
                        initHospitalView();
                        initHospitalInfor(enterBean);
                    } else if (enterBean.getResult() == 4) {
                    }
                } else {
                    if (enterBean.getResult() == 3 || enterBean.getResult() == 1) {
                        setContentView(R.layout.doctor_reviewed);
                        initDoctorView();
                        initDoctorInfor(enterBean);
                    } else if (enterBean.getResult() == 4) {
                    }
                }
            }
        }
    }


    /**
     * Hospital-layout views, null until initHospitalView binds them.
     */
    CommonInertView tvHName;
    CommonInertView tvHAddress;
    CommonInertView tvCPerson;
    CommonInertView tvCNum;

    private void initHospitalInfor(ApplicationEnterBean enterBean) {
        tvHName.setText(enterBean.getHosName());
        tvHAddress.setText(enterBean.getAddress());
        tvCPerson.setText(enterBean.getLinkMan());
        tvCNum.setText(enterBean.getMobile());
        // Only result 3 changes the title, the right-button text and the mark text; result 1 keeps
        // the layout's defaults.
        if (enterBean.getResult() == 3) {
            mTitleBar.showTitle("已入驻");
            mTitleBar.setRightText("修改信息");
            tvMark.setText("感谢您的加入");
        }
    }


    private void initHospitalView() {
        tvHName = (CommonInertView) findViewById(R.id.tv_hName);
        tvHAddress = (CommonInertView) findViewById(R.id.tv_hAddress);
        tvCPerson = (CommonInertView) findViewById(R.id.tv_cPerson);
        tvCNum = (CommonInertView) findViewById(R.id.tv_cNum);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        tvMark = (TextView) findViewById(R.id.tv_mark);
        mTitleBar.setOnRightClickLisenner(this);
    }


    /**
     * Doctor-layout views, null until initDoctorView binds them.
     */
    CommonInertView tvName;
    CommonInertView tvHospital;
    CommonInertView tvDoctorOffice;
    CommonInertView tvDoctorType;
    CommonInertView tvContactNum;
    ImageView imgLicenseCertificate1;
    ImageView imgLicenseCertificate2;//执业证拍照（手持证件）
    ImageView imgQualifiCertificate1;
    ImageView imgQualifiCertificate2;//资格证拍照（手持证件）

    private void initDoctorView() {
        tvName = (CommonInertView) findViewById(R.id.tv_name);
        tvHospital = (CommonInertView) findViewById(R.id.tv_hospital);
        tvDoctorOffice = (CommonInertView) findViewById(R.id.tv_doctor_office);
        tvDoctorType = (CommonInertView) findViewById(R.id.tv_doctor_type);
        tvContactNum = (CommonInertView) findViewById(R.id.tv_contact_num);
        imgLicenseCertificate1 = (ImageView) findViewById(R.id.img_licenseCertificate1);
        imgLicenseCertificate2 = (ImageView) findViewById(R.id.img_licenseCertificate2);//执业证拍照（手持证件）
        imgQualifiCertificate1 = (ImageView) findViewById(R.id.img_qualifiCertificate1);
        imgQualifiCertificate2 = (ImageView) findViewById(R.id.img_qualifiCertificate2);//资格证拍照（手持证件）
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        tvMark = (TextView) findViewById(R.id.tv_mark);
        // Both layouts use the same ids for the title bar and mark, so the shared mTitleBar and
        // tvMark fields work for either layout.
        mTitleBar.setOnRightClickLisenner(this);
    }


    /**
     * The applicant's linkMan fills the name field. The handheld certificate photos load through
     * Glide, with the people drawable as both placeholder and error image.
     */
    private void initDoctorInfor(ApplicationEnterBean enterBean) {
        tvName.setText(enterBean.getLinkMan());
        tvHospital.setText(enterBean.getHosName());
        tvContactNum.setText(enterBean.getMobile());
        tvDoctorOffice.setText(enterBean.getDeptName());
        GlideUtils.loadImage(this, enterBean.getLicenseCertificate2(), R.drawable.people, R.drawable.people, true, imgLicenseCertificate2);
        GlideUtils.loadImage(this, enterBean.getQualifiCertificate2(), R.drawable.people, R.drawable.people, true, imgQualifiCertificate2);
        if (enterBean.getResult() == 3) {
            mTitleBar.showTitle("已入驻");
            mTitleBar.setRightText("修改信息");
            tvMark.setText("感谢您的加入");
        }
    }

    ReviewedPassDialog mReviewedPassDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getStatusColor() {
        return R.color.c_green;
    }

    TextView tvMark;

    @Override
    public void onRightClick(View v) {
        // Showing a DialogFragment that is already added throws IllegalStateException, so repeated
        // taps are ignored while it is showing.
        if (!mReviewedPassDialog.isAdded()) {
            mReviewedPassDialog.show(getSupportFragmentManager(),
                    "mReviewedPassDialog");
        }
    }

}
