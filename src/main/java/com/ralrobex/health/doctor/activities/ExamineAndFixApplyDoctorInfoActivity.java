/*
 * Shows a doctor's earlier application, read from the ApplicationEnterBean in the launching
 * intent's extras, and lets the user edit and resubmit it. onCreate binds views and initParams
 * wires listeners and dialogs, then waits for the first global layout to build the two
 * SelectListPop pickers before initLocal fills the fields, because initLocal writes into a picker.
 * fixInfo unlocks fields according to the bean's result code. Picture taps record a target slot in
 * mSelectId, and the uploaded file's returned URL lands in that slot's field. getRequestData
 * validates and sends only changed values, while isCanClose compares the same fields to decide
 * whether leaving needs confirmation.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.SerializableMap;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.DatePickUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.MyCheckBox;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.SelectListPop;
import com.ralrobex.health.doctor.widget.CommitPromptDialog;
import com.ralrobex.health.doctor.widget.CommitSuccessDialog;
import com.ralrobex.health.doctor.widget.CommonInertLargeView;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.FontTextview;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * @Description 修改信息
 */
public class ExamineAndFixApplyDoctorInfoActivity extends BaseActivity implements View.OnClickListener, SelectListPop.OnItemSelectedListener, CommitSuccessDialog.CloseListener, OnConfirmClickListener, DatePickUtils.OnDateSelectListener, TitleBar.OnRightClickLisenner {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_hospital)
    CommonInertView tvHospital;
    @BindView(R.id.tv_name)
    CommonInertView tvName;
    @BindView(R.id.tv_doctor_type)
    CommonInertTextView tvDoctorType;
    /**
     * Made visible only when the bean's result is 4, next to the fields that initLocal marks as
     * reviewing.
     */
    @BindView(R.id.img_params_reviewing1)
    ImageView imgParamsReviewing1;
    @BindView(R.id.tv_doctor_office)
    CommonInertView tvDoctorOffice;
    @BindView(R.id.tv_contact_num)
    CommonInertView tvContactNum;
    @BindView(R.id.img_params_reviewing2)
    ImageView imgParamsReviewing2;

    @BindView(R.id.tv_doctor_des)
    CommonInertLargeView tvDoctorDes;
    @BindView(R.id.tv_doctor_good_at)
    CommonInertLargeView tvDoctorGoodAt;
    @BindView(R.id.tv_doctor_treat_info)
    CommonInertLargeView tvDoctorTreatInfo;
    @BindView(R.id.tv_doctor_out_info)
    CommonInertLargeView tvDoctorOutInfo;
    /**
     * Personal photo slot. It only becomes clickable after fixInfo's imgMustInput5 handler
     * attaches the click listener, and an upload into it replaces personImgUrl.
     */
    @BindView(R.id.img_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.tv_doctor_services)
    CommonInertLargeView tvDoctorServices;
    @BindView(R.id.edit_service)
    CommonInertView editService;
    @BindView(R.id.edit_nation)
    CommonInertView editNation;
    @BindView(R.id.edit_politics)
    CommonInertView editPolitics;
    @BindView(R.id.edit_school)
    CommonInertView editSchool;
    @BindView(R.id.edit_edu_time)
    CommonInertTextView editEduTime;
    @BindView(R.id.edit_email)
    CommonInertView editEmail;
    /**
     * Shown by fixInfo when the bean has an intro. Tapping it makes imgAddPic clickable and fires
     * it, which opens the picture picker for the photo slot.
     */
    @BindView(R.id.img_must_input5)
    ImageView imgMustInput5;
    @BindView(R.id.ck_picture_article)
    MyCheckBox ckPictureArticle;
    @BindView(R.id.ck_phone)
    MyCheckBox ckPhone;
    @BindView(R.id.ck_video)
    MyCheckBox ckVideo;
    @BindView(R.id.ck_order)
    MyCheckBox ckOrder;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_more_infor)
    Button btnMoreInfor;
    @BindView(R.id.tv_fix_info)
    TextView tvFixInfo;
    @BindView(R.id.layout_more_info)
    LinearLayout layoutMoreInfo;
    @BindView(R.id.tv_key5)
    FontTextview tvKey5;
    @BindView(R.id.edit_edu)
    CommonInertTextView editEdu;
    @BindView(R.id.tv_point)
    FontTextview tvPoint;
    @BindView(R.id.img_licenseCertificate1)
    ImageView imgLicenseCertificate1;
    @BindView(R.id.img_licenseCertificate2)
    ImageView imgLicenseCertificate2;
    @BindView(R.id.img_identify_take)
    ImageView imgIdentifyTake;
    @BindView(R.id.img_licenseCertificate1_take)
    ImageView imgLicenseCertificate1Take;
    @BindView(R.id.img_licenseCertificate2_take)
    ImageView imgLicenseCertificate2Take;
    @BindView(R.id.img_qualifiCertificate1)
    ImageView imgQualifiCertificate1;
    @BindView(R.id.img_qualifiCertificate2)
    ImageView imgQualifiCertificate2;
    @BindView(R.id.img_qualifiCertificate2_take)
    ImageView imgQualifiCertificate2Take;
    @BindView(R.id.img_qualifiCertificate1_take)
    ImageView imgQualifiCertificate1Take;

    @BindView(R.id.img_canfix_identify)
    ImageView imgCanfixIdentify;
    @BindView(R.id.img_canfix_licenseCertificate1)
    ImageView imgCanfixLicenseCertificate1;
    @BindView(R.id.img_canfix_licenseCertificate2)
    ImageView imgCanfixLicenseCertificate2;
    /**
     * Gets a click listener from initLocal when the bean has no third ID image, and from fixInfo
     * when the result is 2. Otherwise it only displays the stored image.
     */
    @BindView(R.id.img_take_identify)
    ImageView img_take_identify;
    @BindView(R.id.img_canfix_qualifiCertificate1)
    ImageView img_canfix_qualifiCertificate1;
    @BindView(R.id.img_canfix_qualifiCertificate2)
    ImageView img_canfix_qualifiCertificate2;
    /**
     * Area-code half of the landline. initLocal fills it from the part before "-" in deptPhone,
     * and getRequestData joins it back with editStudioNum.
     */
    @BindView(R.id.edit_studio_front)
    EditText editStudioFront;
    @BindView(R.id.edit_studio_num)
    EditText editStudioNum;
    @BindView(R.id.tv_note)
    TextView tvNote;
    /**
     * Layout id of the image slot that the next picked picture belongs to. onClick sets it, and
     * uploadAvatar and onRequestSuccess read it. The upload response is applied to whatever slot
     * is stored when the response arrives.
     */
    private int mSelectId;
    /**
     * Value 272 serves three roles: the request code for the more-info screen, the expected
     * requestCode in onActivityResult, and the select_type marking the education picker.
     */
    private static final int EDU_TYPE = 272;
    /**
     * Value 273 serves as the resultCode that onActivityResult expects back from the more-info
     * screen, and as the select_type marking the title picker.
     */
    private static final int DOCTOR_TYPE = 273;
    /**
     * Education picker of type 6, built in the first-layout callback. getRequestData and
     * isCanClose read its selected position.
     */
    SelectListPop eduSelectPop;
    CommitPromptDialog mCommitPromptDialog;
    CommitSuccessDialog mCommitSuccessDialog;
    ConfirmDialog mConfirmDialog;
    /**
     * When false, onKeyDown swallows the back key without showing the exit check.
     */
    boolean canClose = true;
    /**
     * Title picker, null until the first-layout callback runs. Its selected position is used as
     * the title code: initLocal seeds it from the bean, and getRequestData treats -1 as not
     * chosen.
     */
    public SelectListPop mSelectListPop;

    /**
     * Current image URLs. They start as the bean's values and upload responses replace them.
     * getRequestData and isCanClose compare them with the bean to detect changes.
     */
    String idCardImg1Url, idCardImg2Url, licenseCertificate2Url, qualifiCertificate2Url, idCardImg3Url, personImgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initParams, because initParams dereferences the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_and_fix_apply_doctor);
        ButterKnife.bind(this);
        initParams();

    }

    private void initLocal() {
        // The bean is read from the intent again here and in most other methods, so every
        // comparison uses the values as first delivered and never the edited ones.
        Bundle bundle = getIntent().getExtras();
        ApplicationEnterBean bean = bundle.getParcelable("ApplicationEnterBean");
        if (bean != null) {
            // An empty intro means the extended profile was never filled. The extra section stays
            // hidden and the more-info button stays available, and the note is hidden only for
            // result 2.
            if (Utils.isEmpty(bean.getIntro())) {
                layoutMoreInfo.setVisibility(View.GONE);
                btnMoreInfor.setVisibility(View.VISIBLE);
                if (bean.getResult() == 2) {
                    tvNote.setVisibility(View.GONE);
                } else {
                    tvNote.setVisibility(View.VISIBLE);
                }
            } else {
                tvNote.setVisibility(View.GONE);
                layoutMoreInfo.setVisibility(View.VISIBLE);
                btnMoreInfor.setVisibility(View.GONE);
                tvDoctorDes.setText(bean.getIntro());
                tvDoctorGoodAt.setText(bean.getGoodAt());
                tvDoctorTreatInfo.setText(bean.getTreatment());
                tvDoctorOutInfo.setText(bean.getVsitingInfo());
                GlideUtils.loadImage(this, bean.getPersonImg(), R.drawable.people, R.drawable.people, true, imgAddPic);
                tvDoctorServices.setText(bean.getMultiJobs());
                editService.setText(bean.getAdministJob());
                editNation.setText(bean.getNation());
                int hEdu = bean.gethEdu();

                // Utils.EDUCATION is looked up by the stored hEdu code to get the label to
                // display.
                String edu = Utils.EDUCATION.get(hEdu);
                editEdu.setText(edu);
                editPolitics.setText(bean.getPaInfo());
                editSchool.setText(bean.getGradeUni());
                // A grade time of 0 or less leaves the field blank rather than formatting the
                // epoch.
                if (bean.getGradeTime() > 0) {
                    editEduTime.setText(DataUtil._FORMAT_Y_M.format(new Date(bean.getGradeTime())));
                }
                editEmail.setText(bean.getEmail());
                ckPictureArticle.setChecked(bean.getGrapAdv());
                ckPhone.setChecked(bean.getPhoneAdv());
                ckVideo.setChecked(bean.getVideoAdv());
                ckOrder.setChecked(bean.getAppointReg());
            }
            if (Utils.isEmpty(bean.getIdCardImg3())) {
                img_take_identify.setOnClickListener(this);
            }
            tvName.setText(bean.getLinkMan());
            tvHospital.setText(bean.getHosName());
            tvDoctorOffice.setText(bean.getDeptName());
            // This depends on the first-layout callback having already created mSelectListPop,
            // which is why initLocal is called from inside that callback.
            mSelectListPop.setSelectedPosition(bean.getTitleCode());
            tvDoctorType.setText(Utils.DOCTOR_TYPE.get(bean.getTitleCode()));
            tvContactNum.setText(bean.getMobile());
            // Only a value that splits into exactly two parts fills the fields. For example,
            // "123-4567" fills "123" and "4567", while "1234567" or "1-2-3" leave both blank.
            String[] strings = bean.getDeptPhone().split("-");
            if (strings.length == 2) {
                editStudioFront.setText(strings[0]);
                editStudioNum.setText(strings[1]);
            }
            GlideUtils.loadImage(this, bean.getIdCardImg1(), R.drawable.people, R.drawable.people, true, imgLicenseCertificate1);
            GlideUtils.loadImage(this, bean.getIdCardImg2(), R.drawable.people, R.drawable.people, true, imgLicenseCertificate2);
            GlideUtils.loadImage(this, bean.getIdCardImg3(), R.drawable.people, R.drawable.people, true, img_take_identify);
            GlideUtils.loadCommenImage(this, bean.getLicenseCertificate2(), R.drawable.people, R.drawable.people, imgQualifiCertificate1);
            GlideUtils.loadCommenImage(this, bean.getQualifiCertificate2(), R.drawable.people, R.drawable.people, imgQualifiCertificate2);
            idCardImg1Url = bean.getIdCardImg1();
            idCardImg2Url = bean.getIdCardImg2();
            licenseCertificate2Url = bean.getLicenseCertificate2();
            qualifiCertificate2Url = bean.getQualifiCertificate2();
            idCardImg3Url = bean.getIdCardImg3();
            // This is normalised to an empty string because getRequestData calls equals on it
            // without a null check.
            if (Utils.isEmpty(idCardImg3Url)) {
                idCardImg3Url = "";
            }
            personImgUrl = bean.getPersonImg();
            int result = bean.getResult();
            // For result 4, the commit button is shown but made unclickable, held pressed and
            // dimmed to 0.6 alpha, and both the fix-info link and the more-info button are hidden.
            if (result == 4) {
                tvHospital.reviewing();
                tvDoctorOffice.reviewing();
                tvContactNum.reviewing();
                imgParamsReviewing1.setVisibility(View.VISIBLE);
                imgParamsReviewing2.setVisibility(View.VISIBLE);
                btnCommit.setClickable(false);//禁用button
                btnCommit.setPressed(true);
                btnCommit.setVisibility(View.VISIBLE);
                btnCommit.setAlpha(0.6f);//透明度
                tvFixInfo.setVisibility(View.GONE);
                btnMoreInfor.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);

            }
            // Results 6 and 2 enter edit mode immediately, without waiting for a tap on the
            // fix-info link.
            if (result == 6 || result == 2) {
                fixInfo();
            }
        }
    }

    private void initParams() {
        titleBar.setOnRightClickLisenner(this);
        // The title-bar back arrow goes through the same unsaved-changes check as the hardware
        // back key in onKeyDown.
        titleBar.getBackImageView().setOnClickListener(vs -> showConfirmDialog(null, getString(R.string.apply_quit_msg)));
        btnCommit.setOnClickListener(this);
        btnMoreInfor.setOnClickListener(this);
        mCommitPromptDialog = new CommitPromptDialog();
        // Confirming the prompt rebuilds the request from the current fields, rather than reusing
        // the one built in onClick, and sends it.
        mCommitPromptDialog.setCommitLisener(view -> {
            mCommitPromptDialog.dismiss();
            request(getRequestData());
        });
        mCommitSuccessDialog = new CommitSuccessDialog();
        mCommitSuccessDialog.setCloseListener(this);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);


        // The pickers are sized to the measured width of the title value, so they can only be
        // created after layout. The listener removes itself so the setup runs once.
        tvDoctorType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSelectListPop = new SelectListPop(ExamineAndFixApplyDoctorInfoActivity.this, tvDoctorType.getValueWidth());
                mSelectListPop.setType(1);
                mSelectListPop.setOnItemSelectedListener(ExamineAndFixApplyDoctorInfoActivity.this);
                tvDoctorType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The fix-info link gets its listener only here, so taps on it do nothing until
                // the first layout has completed.
                tvFixInfo.setOnClickListener(v -> fixInfo());
                eduSelectPop = new SelectListPop(ExamineAndFixApplyDoctorInfoActivity.this, tvDoctorType.getValueWidth());
                eduSelectPop.setType(6);
                eduSelectPop.setOnItemSelectedListener(ExamineAndFixApplyDoctorInfoActivity.this);

                // This runs last so that both pickers exist before initLocal seeds the title
                // selection.
                initLocal();
            }
        });

    }


    /**
     * Switches the page into edit mode. Which fields unlock depends on the bean's result code, and
     * the extended fields unlock only when an intro exists.
     */
    private void fixInfo() {
        titleBar.showTitle("修改信息");
        Bundle bundle = getIntent().getExtras();
        ApplicationEnterBean bean = bundle.getParcelable("ApplicationEnterBean");
        btnMoreInfor.setVisibility(View.GONE);
        tvFixInfo.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);


        int result = bean.getResult();
        tvDoctorType.setShowMustInput(true);
        // Tapping the must-input icon attaches this activity as the value view's click listener
        // and then simulates a click, which routes into onClick.
        tvDoctorType.getImgMustInput().setOnClickListener(v -> {
            tvDoctorType.addValueOnClickListener(this);
            tvDoctorType.getEditValue().performClick();

        });
        // Hospital, office and contact number stay locked when the result is 4 or 5.
        if (result != 4 && result != 5) {
            tvHospital.isInput(true);
            tvHospital.setShowMustInput(true);
            tvDoctorOffice.isInput(true);
            tvDoctorOffice.setShowMustInput(true);
            tvContactNum.isInput(true);
            tvContactNum.setShowMustInput(true);
        }
        // This icon is looked up directly rather than bound. Tapping it makes both landline fields
        // focusable and raises the keyboard on the area code.
        View img_must_input11 = findViewById(R.id.img_must_input11);
        img_must_input11.setVisibility(View.VISIBLE);
        img_must_input11.setOnClickListener(v -> {
            editStudioFront.setFocusableInTouchMode(true);
            editStudioNum.setFocusableInTouchMode(true);
            Utils.showKey(editStudioFront);
        });
        // The qualification images and their take icons are always editable in this mode.
        imgQualifiCertificate1Take.setOnClickListener(this);
        imgQualifiCertificate1Take.setVisibility(View.VISIBLE);
        imgQualifiCertificate1.setOnClickListener(this);
        imgQualifiCertificate2.setOnClickListener(this);
        imgQualifiCertificate2Take.setOnClickListener(this);
        imgQualifiCertificate2Take.setVisibility(View.VISIBLE);

        // Only result 2 unlocks the name and the licence and identity images.
        if (result == 2) {
            tvName.setShowMustInput(true);
            tvName.isInput(true);
            imgLicenseCertificate1.setOnClickListener(this);
            imgLicenseCertificate1Take.setVisibility(View.VISIBLE);
            imgLicenseCertificate1Take.setOnClickListener(this);
            imgLicenseCertificate2.setOnClickListener(this);
            imgLicenseCertificate2Take.setVisibility(View.VISIBLE);
            imgLicenseCertificate2Take.setOnClickListener(this);
            imgIdentifyTake.setOnClickListener(this);
            imgIdentifyTake.setVisibility(View.VISIBLE);
            img_take_identify.setOnClickListener(this);
        }

        // This matches getRequestData and isCanClose, which read the extended fields only when the
        // bean has an intro.
        if (bean != null && !Utils.isEmpty(bean.getIntro())) {
            tvDoctorDes.isInput(true);
            tvDoctorDes.setShowMustInput(true);
            tvDoctorGoodAt.isInput(true);
            tvDoctorGoodAt.setShowMustInput(true);
            tvDoctorTreatInfo.isInput(true);
            tvDoctorTreatInfo.setShowMustInput(true);
            tvDoctorOutInfo.isInput(true);
            tvDoctorOutInfo.setShowMustInput(true);
            imgMustInput5.setOnClickListener(v -> {
                imgAddPic.setOnClickListener(this);
                imgAddPic.performClick();
            });
            imgMustInput5.setVisibility(View.VISIBLE);
            tvDoctorServices.isInput(true);
            tvDoctorServices.setShowMustInput(true);
            editService.isInput(true);
            editService.setShowMustInput(true);
            tvDoctorDes.isInput(true);
            tvDoctorDes.setShowMustInput(true);
            editNation.isInput(true);
            editNation.setShowMustInput(true);
            editPolitics.isInput(true);
            editPolitics.setShowMustInput(true);
            editEdu.isInput(true);
            editEdu.setShowMustInput(true);
            editSchool.isInput(true);
            editSchool.setShowMustInput(true);
            editEduTime.isInput(true);
            editEduTime.setShowMustInput(true);
            editEdu.getImgMustInput().setOnClickListener(v -> {
                editEdu.addValueOnClickListener(this);
                editEdu.getEditValue().performClick();

            });
            editEduTime.getImgMustInput().setOnClickListener(v -> {
                editEduTime.addValueOnClickListener(this);
                editEduTime.getEditValue().performClick();

            });
            editEmail.isInput(true);
            editEmail.setShowMustInput(true);
            ckPictureArticle.setClickable(true);
            ckPhone.setClickable(true);
            ckVideo.setClickable(true);
            ckOrder.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the more-info screen (request code 272) with result 273 closes this page
        // and opens the result screen with a fresh bean whose result is 1.
        if (requestCode == EDU_TYPE && resultCode == DOCTOR_TYPE) {
            finish();
            ApplicationEnterBean bean = new ApplicationEnterBean();
            bean.setResult(1);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ApplicationEnterBean", bean);
            openActivity(ApplyInResultActivity.class, bundle);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;
            if (Build.VERSION.SDK_INT > 28) {
                path = selectList.get(0).getAndroidQToPath();
            } else {
                path = selectList.get(0).getPath();
            }
            uploadAvatar(path);
        }
    }

    /**
     * Builds the upload file for the slot in mSelectId. Each slot uses its own file name under the
     * external Pictures folder, derived from that image view's hashCode.
     */
    private void uploadAvatar(String path) {
        String dirName;
        if (mSelectId == R.id.img_licenseCertificate1) {
            dirName = "/Pictures/" + imgLicenseCertificate1.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_licenseCertificate2) {
            dirName = "/Pictures/" + imgLicenseCertificate2.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_qualifiCertificate1) {
            dirName = "/Pictures/" + imgQualifiCertificate1.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_qualifiCertificate2) {
            dirName = "/Pictures/" + imgQualifiCertificate2.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_take_identify) {
            dirName = "/Pictures/" + img_take_identify.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_add_pic) {
            dirName = "/Pictures/" + imgAddPic.hashCode() + ".JPG";
        } else {
            // An unrecognised slot id abandons the upload without any message.
            return;
        }

        File file = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + dirName);

        RequestData requestData = new RequestData(Api.uploadFile);
        // The upload is sent only when the file exists. Otherwise a debug line is logged and no
        // progress is shown.
        if (file != null && file.exists()) {
            requestData.addFile("file", file);
            // The file is tagged with the fixed type "1_10" and the current user's uid.
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            // The progress indicator shown here is closed in onRequestSuccess.
            showProgress("正在上传文件");

        } else {
            Utils.debug("文件不存在");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // A null result means validation already showed a toast, so no prompt appears.
                if (getRequestData() == null) return;
                // The isAdded check keeps a double tap from showing the dialog fragment twice.
                if (!mCommitPromptDialog.isAdded()) {
                    mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
                }
                break;
            case R.id.btn_more_infor:
                // The validated fields travel to the more-info screen as a SerializableMap of the
                // request's name-value pairs. Request code 272 is the one onActivityResult checks
                // for.
                RequestData requestData = getRequestData();
                if (requestData == null) return;
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(requestData.getNVPS());
                bundle.putSerializable("requestData", serializableMap);
                openActivityForresult(ApplyDoctorInforMoreActivity.class, bundle, 272);
                break;
            case R.id.tv_doctor_type:
                Bundle extras = getIntent().getExtras();
                ApplicationEnterBean applicationEnterBean = extras.getParcelable("ApplicationEnterBean");
                int result = applicationEnterBean.getResult();
                // The title cannot be changed while the result is 4.
                if (result == 4) return;
                // Marks the title picker as the source, so onSelected writes its choice into
                // tvDoctorType.
                select_type = 273;
                if (!mSelectListPop.isShowing()) {
                    mSelectListPop.showBottom(tvDoctorType.getEditValue());
                } else {
                    mSelectListPop.dismiss();
                }

                break;
            case R.id.img_add_pic:
                // Each image and its take icon map to the same slot id, so uploadAvatar and
                // onRequestSuccess handle both taps the same way.
                mSelectId = (((R.id.img_add_pic)));
                showPicturePicker();
                break;
            case R.id.img_licenseCertificate1_take:
            case R.id.img_licenseCertificate1:
                mSelectId = (((R.id.img_licenseCertificate1)));
                showPicturePicker();
                break;
            case R.id.img_licenseCertificate2_take:
            case R.id.img_licenseCertificate2:
                mSelectId = (((R.id.img_licenseCertificate2)));
                showPicturePicker();
                break;
            case R.id.img_qualifiCertificate1_take:
            case R.id.img_qualifiCertificate1:
                mSelectId = (((R.id.img_qualifiCertificate1)));
                showPicturePicker();
                break;
            case R.id.img_qualifiCertificate2_take:
            case R.id.img_qualifiCertificate2:
                mSelectId = (((R.id.img_qualifiCertificate2)));
                showPicturePicker();
                break;
            case R.id.img_take_identify:
            case R.id.img_identify_take:
                mSelectId = (((R.id.img_take_identify)));
                showPicturePicker();
                break;
            case R.id.edit_edu:
                // Marks the education picker as the source for onSelected. Tapping again while it
                // is open closes it.
                select_type = 272;
                if (eduSelectPop.isShowing()) {
                    eduSelectPop.dismiss();
                } else {
                    eduSelectPop.showBottom(editEdu.getEditValue());
                }
                break;
            case R.id.edit_edu_time:
                selectBirth();
                break;
            default:
                break;
        }
    }

    /**
     * onActivityResult reads results that come back under PictureConfig.CHOOSE_REQUEST.
     */
    public void showPicturePicker() {
        MyX5WebChromeClient.showPicExplore(this);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Progress is closed for every API result, before the success check. A failed response
        // therefore leaves the fields unchanged.
        closeProgress();
        if (response.isSuccess()) {
            if (api.equals(Api.uploadFile)) {
                // response.data holds the URL of the uploaded file. It is stored in the field for
                // the current slot and loaded into the matching view.
                if (mSelectId == R.id.img_licenseCertificate1) {
                    idCardImg1Url = response.data;
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, imgLicenseCertificate1);
                } else if (mSelectId == R.id.img_licenseCertificate2) {
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, imgLicenseCertificate2);
                    idCardImg2Url = response.data;

                } else if (mSelectId == R.id.img_qualifiCertificate1) {
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, imgQualifiCertificate1);
                    licenseCertificate2Url = response.data;

                } else if (mSelectId == R.id.img_qualifiCertificate2) {
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, imgQualifiCertificate2);
                    qualifiCertificate2Url = response.data;

                } else if (mSelectId == R.id.img_take_identify) {
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, img_take_identify);
                    idCardImg3Url = response.data;
                } else if (mSelectId == R.id.img_add_pic) {
                    GlideUtils.loadCommenImage(this, response.data, R.drawable.people,
                            R.drawable.people, imgAddPic);
                    personImgUrl = response.data;
                }
            } else if (api.equals(Api.applicationEnter)) {
                // The success dialog's close callback is close(), which leaves for the result
                // screen.
                if (!mCommitSuccessDialog.isAdded()) {
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            }
        }
    }


    /**
     * Validates in a fixed order and returns null after the first failure's toast. It returns a
     * request in which any value equal to the bean's is passed as null, so only edits carry data.
     */
    private RequestData getRequestData() {
        String hospital = tvHospital.getText();
        String name = tvName.getText();
        int codeType = mSelectListPop.getSelectedPosition();
        String office = tvDoctorOffice.getText();
        String studioFront = editStudioFront.getText().toString().trim();
        String studioNum = editStudioNum.getText().toString().trim();

        Bundle bundle = getIntent().getExtras();
        ApplicationEnterBean bean = bundle.getParcelable("ApplicationEnterBean");
        RequestData data = RequestData.newInstance(Api.applicationEnter).addNVP("eaType", 1);
        // An existing application (eaid not 0) also sends its id and current result code.
        if (bean.getEaid() != 0) {
            data.addNVP("eaid", bean.getEaid());
            data.addNVP("result", bean.getResult());
        }
        if (Utils.isEmpty(hospital)) {
            showToast("请填写医院");
            return null;
        } else if (Utils.isEmpty(name)) {
            showToast("请填写姓名");
            return null;
        } else if (codeType == -1) {
            showToast("请填写职称");
            return null;
        } else if (Utils.isEmpty(office)) {
            showToast("请填写科室");
            return null;
        } else if (!Utils.isMobile(tvContactNum.getText())) {
            showToast("请填写正确的手机号");
            return null;
        } else if (Utils.isEmpty(studioFront)) {
            showToast("请填写区号");
            return null;
        } else if (Utils.isEmpty(studioNum)) {
            showToast("请填写固定电话");
            return null;
        }
        // Both parts are required, so the joined phone is always "front-number", the same shape
        // initLocal splits.
        String deptPhone = studioFront + "-" + studioNum;

        // Both licence images and both qualification images must have URLs before anything else is
        // added.
        if (Utils.isEmpty(idCardImg1Url) || Utils.isEmpty(idCardImg2Url)) {
            showToast("请上传职业医师证");
            return null;
        }
        if (Utils.isEmpty(licenseCertificate2Url) || Utils.isEmpty(qualifiCertificate2Url)) {
            showToast("请上传医师资格证");
            return null;
        }
        // For example, an untouched hospital sends hosName as null, while an edited one sends the
        // new text.
        data.addNVP("hosName", hospital.equals(bean.getHosName()) ? null : hospital);
        data.addNVP("mobile", tvContactNum.getText().equals(bean.getMobile()) ? null : tvContactNum.getText());
        data.addNVP("deptPhone", deptPhone.equals(bean.getDeptPhone()) ? null : deptPhone);
        data.addNVP("linkMan", name.equals(bean.getLinkMan()) ? null : name);
        // The title is compared as the picker position against the stored titleCode, the same
        // value initLocal selected.
        data.addNVP("titleCode", codeType == bean.getTitleCode() ? null : codeType);
        data.addNVP("deptName", office.equals(bean.getDeptName()) ? null : office);
        data.addNVP("idCardImg1", idCardImg1Url.equals(bean.getIdCardImg1()) ? null : idCardImg1Url);
        data.addNVP("idCardImg2", idCardImg2Url.equals(bean.getIdCardImg2()) ? null : idCardImg2Url);
        data.addNVP("idCardImg3", idCardImg3Url.equals(bean.getIdCardImg3()) ? null : idCardImg3Url);
        data.addNVP("licenseCertificate2", licenseCertificate2Url.equals(bean.getLicenseCertificate2()) ? null : licenseCertificate2Url);
        data.addNVP("qualifiCertificate2", qualifiCertificate2Url.equals(bean.getQualifiCertificate2()) ? null : qualifiCertificate2Url);


        // These fields are sent only when the bean already had an intro. Within that block, empty
        // texts are skipped rather than sent.
        if (!Utils.isEmpty(bean.getIntro())) {
            String intro = tvDoctorDes.getText();
            if (!Utils.isEmpty(intro))
                data.addNVP("intro", intro.equals(bean.getIntro()) ? null : intro);
            String goodAt = tvDoctorGoodAt.getText();
            if (!Utils.isEmpty(goodAt))
                data.addNVP("goodAt", goodAt.equals(bean.getGoodAt()) ? null : goodAt);
            String vsitingInfo = tvDoctorOutInfo.getText();
            if (!Utils.isEmpty(vsitingInfo))
                data.addNVP("vsitingInfo", vsitingInfo.equals(bean.getVsitingInfo()) ? null : vsitingInfo);
            if (!Utils.isEmpty(personImgUrl))
                data.addNVP("personImg", personImgUrl.equals(bean.getPersonImg()) ? null : personImgUrl);
            // Within the extended block, source is always sent as 1, whether or not anything
            // changed.
            data.addNVP("source", 1);
            String treatment = tvDoctorTreatInfo.getText();
            if (!Utils.isEmpty(treatment))
                data.addNVP("treatment", treatment.equals(bean.getTreatment()) ? null : treatment);
            String multiJobs = tvDoctorServices.getText();
            if (!Utils.isEmpty(multiJobs))
                data.addNVP("multiJobs", multiJobs.equals(bean.getMultiJobs()) ? null : multiJobs);
            String administJob = editService.getText();
            if (!Utils.isEmpty(administJob))
                data.addNVP("administJob", administJob.equals(bean.getAdministJob()) ? null : administJob);
            String nation = editNation.getText();
            if (!Utils.isEmpty(nation)) data.addNVP("nation", nation.equals(bean.getNation()) ? null : nation);
            String politics = editPolitics.getText();
            if (!Utils.isEmpty(politics)) data.addNVP("paInfo", politics.equals(bean.getPaInfo()) ? null : politics);
            String schollText = editEdu.getText();
            int eduSelected = eduSelectPop.getSelectedPosition();
            // hEdu is sent as the picker position plus one whenever an education is shown and
            // picked, without comparing it to the bean. For example, position 2 sends 3.
            if (!Utils.isEmpty(schollText) && eduSelected >= 0) {
                data.addNVP("hEdu", eduSelected + 1);
            }
            String university = editSchool.getText();
            if (!Utils.isEmpty(university))
                data.addNVP("gradeUni", university.equals(bean.getGradeUni()) ? null : university);
            String graduateTime = editEduTime.getText();
            if (!Utils.isEmpty(graduateTime)) {
                try {
                    // Text that does not parse as year-month is silently skipped, so no gradeTime
                    // is sent.
                    long time1 = DataUtil._FORMAT_Y_M.parse(graduateTime).getTime();
                    data.addNVP("gradeTime", time1 == bean.getGradeTime() ? null : time1);

                } catch (Exception e) {
                    // ignore
                }
            }
            String email = editEmail.getText();
            // Email is optional, but a non-empty email that fails the format check stops the whole
            // request.
            if (!Utils.isEmpty(email)) {
                if (!Utils.isEmail(email)) {
                    showToast("请输入正确的邮箱");
                    return null;
                }
                data.addNVP("email", email.equals(bean.getEmail()) ? null : email);
            }
            boolean aBoolean = ckOrder.isChecked();

            // Each checkbox sends its new state only when it differs from the bean's flag.
            data.addNVP("appointReg", aBoolean == bean.getAppointReg() ? null : aBoolean);
            boolean aBoolean1 = ckPhone.isChecked();
            data.addNVP("phoneAdv", aBoolean1 == bean.getPhoneAdv() ? null : aBoolean1);
            boolean aBoolean2 = ckPictureArticle.isChecked();

            data.addNVP("grapAdv", aBoolean2 == bean.getGrapAdv() ? null : aBoolean2);
            boolean aBoolean3 = ckVideo.isChecked();
            data.addNVP("videoAdv", aBoolean3 == bean.getVideoAdv() ? null : aBoolean3);
        }

        return data;
    }

    /**
     * Which picker opened last: 272 for education, 273 for title. Its initial value of -1 makes
     * onSelected ignore any selection.
     */
    private int select_type = -1;

    @Override
    public void onSelected(Object bean) {
        // Only the label is copied into the view. The picker itself keeps the chosen position,
        // which getRequestData reads.
        if (bean instanceof SelectListPop.ListSelectBean) {
            if (select_type == EDU_TYPE) {
                editEdu.setText(((SelectListPop.ListSelectBean) bean).msg);
            } else if (select_type == DOCTOR_TYPE) {
                tvDoctorType.setText(((SelectListPop.ListSelectBean) bean).msg);
            }
        }
    }


    /**
     * Leaves at once when nothing differs from the bean. Otherwise it asks, and choosing exit
     * reaches onConfirm, which finishes.
     */
    private void showConfirmDialog(View view, String message) {
        if (isCanClose()) {
            finish();
        } else {
            if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
                mConfirmDialog.setMessage(message)
                        .setNoMsg("继续填写")
                        .setYesMsg("退出")
                        .show(getSupportFragmentManager(), "ConfirmDialog", view);

            }
        }

    }

    /**
     * Returns false at the first field that differs from the bean, and true only when every
     * compared field matches.
     */
    private boolean isCanClose() {
        String hospital = tvHospital.getText();
        String name = tvName.getText();
        int codeType = mSelectListPop.getSelectedPosition();
        String office = tvDoctorOffice.getText();
        String studioFront = editStudioFront.getText().toString().trim();
        String studioNum = editStudioNum.getText().toString().trim();

        Bundle bundle = getIntent().getExtras();
        ApplicationEnterBean bean = bundle.getParcelable("ApplicationEnterBean");

        if (!hospital.equals(bean.getHosName())) {
            return false;
        }
        if (!name.equals(bean.getLinkMan())) {
            return false;
        }
        if (!office.equals(bean.getDeptName())) {
            return false;
        }
        if (!office.equals(bean.getDeptName())) {
            return false;
        }
        if (!tvContactNum.getText().equals(bean.getMobile())) {
            return false;
        }


        String deptPhone = studioFront + "-" + studioNum;
        if (!deptPhone.equals(bean.getDeptPhone())) {
            return false;
        }

        // Among the image URLs, only the two qualification ones are compared here.
        if (!licenseCertificate2Url.equals(bean.getLicenseCertificate2())) {
            return false;
        }
        if (!qualifiCertificate2Url.equals(bean.getQualifiCertificate2())) {
            return false;
        }

        if (!Utils.isEmpty(bean.getIntro())) {
            String intro = tvDoctorDes.getText();
            if (!intro.equals(bean.getIntro())) {
                return false;
            }
            String goodAt = tvDoctorGoodAt.getText();
            if (!goodAt.equals(bean.getGoodAt())) return false;
            String vsitingInfo = tvDoctorOutInfo.getText();
            if (!vsitingInfo.equals(bean.getVsitingInfo())) return false;
            // An empty photo URL counts as unchanged.
            if (!Utils.isEmpty(personImgUrl))
                if (!personImgUrl.equals(bean.getPersonImg())) return false;
            String treatment = tvDoctorTreatInfo.getText();
            if (!treatment.equals(bean.getTreatment())) return false;
            String multiJobs = tvDoctorServices.getText();
            if (!multiJobs.equals(bean.getMultiJobs())) return false;
            String administJob = editService.getText();
            if (!administJob.equals(bean.getAdministJob())) return false;
            String nation = editNation.getText();
            if (!nation.equals(bean.getNation())) return false;
            String politics = editPolitics.getText();
            if (!politics.equals(bean.getPaInfo())) return false;
            String schollText = editEdu.getText();
            int eduSelected = eduSelectPop.getSelectedPosition();
            // This compares the raw picker position with the bean's hEdu, and only when both a
            // label and a selection exist.
            if (!Utils.isEmpty(schollText) && eduSelected >= 0) {
                if (eduSelected != bean.gethEdu()) return false;
            }
            String university = editSchool.getText();
            if (!university.equals(bean.getGradeUni())) return false;
            String graduateTime = editEduTime.getText();
            // Unparseable time text is treated as unchanged.
            if (!Utils.isEmpty(graduateTime)) {
                try {
                    long time1 = DataUtil._FORMAT_Y_M.parse(graduateTime).getTime();
                    if (time1 != bean.getGradeTime()) return false;
                } catch (Exception e) {
                }
            }
            String email = editEmail.getText();
            if (!email.equals(bean.getEmail())) return false;
            boolean aBoolean = ckOrder.isChecked();
            if (aBoolean != bean.getAppointReg()) return false;
            boolean aBoolean1 = ckPhone.isChecked();
            if (aBoolean1 != bean.getPhoneAdv()) return false;
            boolean aBoolean2 = ckPictureArticle.isChecked();
            if (aBoolean2 != bean.getGrapAdv()) return false;
            boolean aBoolean3 = ckVideo.isChecked();
            if (aBoolean3 != bean.getVideoAdv()) return false;
        }
        return true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With canClose false, back is consumed and nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canClose) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes through the unsaved-changes check instead of the default finish.
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void close() {
        finish();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
        openActivity(ApplyInResultActivity.class);
    }

    @Override
    public void onConfirm(View view, View dialogView) {
        finish();

    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The date picker from selectBirth is released when the activity is no longer visible.
        DatePickUtils.releaseTimePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the keyboard first so it does not cover the year-month picker. The chosen value comes
     * back through selelectData.
     */
    private void selectBirth() {
        Utils.hideKey(this);
        DatePickUtils.getYearAndMonthPicker(this, "选择毕业时间", this).show();
    }

    @Override
    public void selelectData(Date time, String date) {
        // An empty date leaves the current graduation time unchanged.
        if (!Utils.isEmpty(date)) {
            editEduTime.setText(date);
        }

    }

    @Override
    public void onRightClick(View view) {
        openActivity(ApplyInAgreementActivity.class);
    }


    @Override
    protected int getStatusColor() {
        return R.color.white;
    }
}
