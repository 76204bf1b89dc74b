/*
 * Shows a hospital's entry application, read from the ApplicationEnterBean parcelable in the
 * launching intent, and lets the user edit and resubmit it. Once the level field is laid out, the
 * select popups and dialogs are built, and about 500 ms later initLocal fills the form on the UI
 * thread and may switch it into edit mode. Picked images are uploaded first, and the returned URLs
 * are held in logoUrl and licenseUrl. Commit validates the fields, then sends a request that
 * passes null for each value equal to the original. Back press compares the fields with the bean
 * to decide whether to ask before leaving.
 */
package com.ralrobex.health.doctor.activities;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.Area;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.SelectListPop;
import com.ralrobex.health.doctor.widget.CommitPromptDialog;
import com.ralrobex.health.doctor.widget.CommitSuccessDialog;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * The activity is its own listener for popup selections, view clicks, the quit confirm dialog, the
 * success dialog's close and the title bar's right button, so most behaviour is routed through the
 * callbacks below.
 */
public class ExamineAndFixApplyHospitalInfoActivity extends BaseActivity implements SelectListPop.OnItemSelectedListener,View.OnClickListener, OnConfirmClickListener, CommitSuccessDialog.CloseListener, TitleBar.OnRightClickLisenner {

    /**
     * Tags stored in select_type when a popup is opened; onSelected reads only HOS_TYPE and
     * HOS_LEVLE to tell which field a ListSelectBean belongs to.
     */
    private static final int HOS_TYPE = 0x110;
    private static final int HOS_LEVLE = 0x111;
    private static final int PROVICE = 0x112;
    private static final int CITY = 0x113;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_msg_back)
    TextView tvMsgBack;
    @BindView(R.id.tv_fix)
    TextView tvFix;
    @BindView(R.id.tv_hospital_name)
    CommonInertView tvHospitalName;
    @BindView(R.id.tv_hospital_simple_name)
    CommonInertView tvHospitalSimpleName;
    @BindView(R.id.tv_hospital_type)
    CommonInertTextView tvHospitalType;
    @BindView(R.id.tv_hospital_level)
    CommonInertTextView tvHospitalLevel;
    @BindView(R.id.img_must_input10)
    ImageView imgMustInput10;
    @BindView(R.id.edit_studio_front)
    EditText editStudioFront;
    @BindView(R.id.edit_studio_num)
    EditText editStudioNum;
    @BindView(R.id.img_must_input1)
    ImageView imgMustInput1;
    @BindView(R.id.tv_province)
    FontTextview tvProvince;
    @BindView(R.id.tv_city)
    FontTextview tvCity;
    @BindView(R.id.edit_hospital_address)
    EditText editHospitalAddress;
    @BindView(R.id.img_must_input5)
    ImageView imgMustInput5;
    @BindView(R.id.tv_key5)
    FontTextview tvKey5;
    @BindView(R.id.img_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.img_must_input6)
    ImageView imgMustInput6;
    @BindView(R.id.img_add_work_pic)
    ImageView imgAddWorkPic;
    @BindView(R.id.img_must_input2)
    ImageView imgMustInput2;
    @BindView(R.id.edit_hospital_des)
    FontEditText editHospitalDes;
    @BindView(R.id.tv_contact_person)
    CommonInertView tvContactPerson;
    @BindView(R.id.tv_contact_num)
    CommonInertView tvContactNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_hospital_code)
    CommonInertView tvHospitalCode;
    @BindView(R.id.tv_contact_person_administJob)
    CommonInertView tvContactPersonAdministJob;

    /**
     * View id of the image slot last tapped; uploadAvatar uses it to pick the "path" tag and the
     * temp file name, since the picker result does not say which slot asked.
     */
    private int mSelectId;

    SelectListPop hospitalTypeSelectPop,hospitalLevelSelectPop,provinceSelectPop,citySelectPop;
    /**
     * Stays -1 until one of the popups is opened from onClick.
     */
    private int select_type = -1;
    CommitPromptDialog mCommitPromptDialog;
    ConfirmDialog mConfirmDialog;
    CommitSuccessDialog mCommitSuccessDialog;
    /**
     * Set to false after a successful submit; onKeyDown then consumes the back key without doing
     * anything.
     */
    boolean canClose = true;
    /**
     * Start empty, are set from the bean in initLocal and replaced by upload responses;
     * getRequestData refuses to build a request while either is empty by Utils.isEmpty.
     */
    String logoUrl = "", licenseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, because init and every later step use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_and_fix_apply_hospital);
        ButterKnife.bind(this);
        init();
    }

    public void showPicturePicker() {
        // The chosen picture comes back through onActivityResult with
        // PictureConfig.CHOOSE_REQUEST.
        MyX5WebChromeClient.showPicExplore(this);
    }

    private void init() {
        titleBar.setOnRightClickLisenner(this);
        // The back arrow goes through the same check as the hardware back key, so an unchanged
        // form closes at once.
        titleBar.getBackImageView().setOnClickListener(v-> showConfirmDialog(null, getString(R.string.apply_quit_msg)));
        // All four popups are sized from the level field's value width, which is known only after
        // layout; the listener removes itself first so this block runs once.
        tvHospitalLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvHospitalLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                hospitalLevelSelectPop = new SelectListPop(ExamineAndFixApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                hospitalLevelSelectPop.setType(3);
                hospitalLevelSelectPop.setOnItemSelectedListener(ExamineAndFixApplyHospitalInfoActivity.this);

                hospitalTypeSelectPop = new SelectListPop(ExamineAndFixApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                hospitalTypeSelectPop.setType(2);
                hospitalTypeSelectPop.setOnItemSelectedListener(ExamineAndFixApplyHospitalInfoActivity.this);

                provinceSelectPop = new SelectListPop(ExamineAndFixApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                provinceSelectPop.setType(4);
                provinceSelectPop.setOnItemSelectedListener(ExamineAndFixApplyHospitalInfoActivity.this);

                citySelectPop = new SelectListPop(ExamineAndFixApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                citySelectPop.setType(7);
                citySelectPop.setOnItemSelectedListener(ExamineAndFixApplyHospitalInfoActivity.this);

                mCommitPromptDialog = new CommitPromptDialog();
                // The request is rebuilt from the current field values when the user confirms, not
                // reused from the click that opened the prompt.
                mCommitPromptDialog.setCommitLisener(view -> {
                    request(getRequestData());
                    mCommitPromptDialog.dismiss();

                });

                mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(ExamineAndFixApplyHospitalInfoActivity.this);

                mCommitSuccessDialog = new CommitSuccessDialog();
                mCommitSuccessDialog.setCloseListener(ExamineAndFixApplyHospitalInfoActivity.this);

                // Waits 500 ms off the UI thread, then fills the form on it; initLocal uses
                // provinceSelectPop and citySelectPop, so it must run after they are created
                // above.
                ThreadUtil.run(() -> {
                    ThreadUtil.sleep(500);
                    runOnUiThread(() -> initLocal());
                });
            }
        });

        // Tapping the fix label is the manual way into edit mode; results 2 and 6 enter it
        // automatically in initLocal.
        tvFix.setOnClickListener(v-> fixInfo());
    }

    /**
     * Switches the form into edit mode. Hiding tvFix matters because onClick ignores every click
     * while tvFix is visible. Most fields only get their real click listener or focus when their
     * must-input icon is tapped, so each icon both activates its field and triggers it at once.
     */
    private void fixInfo() {
        titleBar.showTitle("修改信息");
        tvFix.setVisibility(View.GONE);
        btnCommit.setVisibility(View.VISIBLE);

        ApplicationEnterBean data = getIntent().getExtras().getParcelable("ApplicationEnterBean");

        // Any result other than 4 makes the hospital name editable.
        if(data.getResult() != 4) {
            tvHospitalName.isInput(true);
            tvHospitalName.setShowMustInput(true);
            btnCommit.setVisibility(View.VISIBLE);
            tvFix.setVisibility(View.GONE);
        }

        // For result 4 the commit button stays visible but is dimmed to 0.6 alpha and made not
        // clickable.
        if(data.getResult() == 4) {
            btnCommit.setClickable(false);
            btnCommit.setPressed(true);
            btnCommit.setAlpha(0.6f);
        }
        tvHospitalSimpleName.isInput(true);
        tvHospitalSimpleName.setShowMustInput(true);
        tvHospitalType.setShowMustInput(true);
        // Registers this activity on the value view and fires a click, so the first tap on the
        // icon already reaches onClick.
        tvHospitalType.getImgMustInput().setOnClickListener(v->{
            tvHospitalType.addValueOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            tvHospitalType.getEditValue().performClick();
        });


        tvHospitalLevel.setShowMustInput(true);
        tvHospitalLevel.getImgMustInput().setOnClickListener(v->{
            tvHospitalLevel.addValueOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            tvHospitalLevel.getEditValue().performClick();
        });

        imgMustInput10.setVisibility(View.VISIBLE);
        // Both phone parts become focusable together, and the keyboard opens on the area code
        // part.
        imgMustInput10.setOnClickListener(v->{
            editStudioFront.setFocusableInTouchMode(true);
            editStudioNum.setFocusableInTouchMode(true);
            Utils.showKey(editStudioFront);
        });

        imgMustInput1.setVisibility(View.VISIBLE);
        // Activates the province and city pickers and the address field, then opens the province
        // popup straight away.
        imgMustInput1.setOnClickListener(v->{

            tvProvince.setOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            tvCity.setOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            editHospitalAddress.setFocusableInTouchMode(true);

            tvProvince.performClick();
        });

        imgMustInput5.setVisibility(View.VISIBLE);
        // The image slots get this activity as click listener only here, so before this they do
        // not open the picker.
        imgMustInput5.setOnClickListener(v->{
            imgAddPic.setOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            imgAddPic.performClick();
        });

        imgMustInput6.setVisibility(View.VISIBLE);
        imgMustInput6.setOnClickListener(v->{
            imgAddWorkPic.setOnClickListener(ExamineAndFixApplyHospitalInfoActivity.this);
            imgAddWorkPic.performClick();
        });

        imgMustInput2.setVisibility(View.VISIBLE);
        imgMustInput2.setOnClickListener(v->{
            editHospitalDes.setFocusableInTouchMode(true);
            Utils.showKey(editHospitalDes);
        });

        // The contact name, contact number, hospital code and position fields become editable.
        tvContactPerson.isInput(true);
        tvContactPerson.setShowMustInput(true);
        tvContactNum.isInput(true);
        tvContactNum.setShowMustInput(true);

        tvHospitalCode.isInput(true);
        tvHospitalCode.setShowMustInput(true);
        tvContactPersonAdministJob.isInput(true);
        tvContactPersonAdministJob.setShowMustInput(true);


    }

    /**
     * Results 2 and 6 go straight to edit mode. Result 4 marks the name as under review and
     * disables commit. Any other result leaves the form read-only with the fix label showing. All
     * fields are then filled from the bean.
     */
    private void initLocal() {
        ApplicationEnterBean data = getIntent().getExtras().getParcelable("ApplicationEnterBean");

        if(data.getResult() == 2 || data.getResult() == 6) {
            fixInfo();
        }else if(data.getResult() == 4){
            tvHospitalName.reviewing();
            btnCommit.setClickable(false);
            btnCommit.setPressed(true);
            btnCommit.setVisibility(View.VISIBLE);
            tvFix.setVisibility(View.GONE);
        }

        tvHospitalName.setText(data.getHosName());
        tvHospitalSimpleName.setText(data.getHosAbbr());
        // Type and level text are looked up in Utils maps keyed by the bean's codes.
        tvHospitalType.setText(Utils.HOSPITLE_TYPE.get(data.getHosType()));
        tvHospitalLevel.setText(Utils.HOSPITLE_LEVEL.get(data.getHosGrade()));
        // The phone is split at "-" and used only when there are exactly two parts, e.g.
        // "010-1234567" fills "010" and "1234567"; a value with no dash or with two dashes leaves
        // both fields empty.
        String str[] = data.getHosPhone().split("-");
        if(str.length == 2){
            editStudioFront.setText(str[0]);
            editStudioNum.setText(str[1]);
        }
        String province = data.getProvince();
        tvProvince.setText(province);
        // Presets the popups from the stored names, so the province and city checks in
        // getRequestData do not require the user to pick again.
        provinceSelectPop.setPositionByValue(data.getProvince());
        String city = data.getCity();
        tvCity.setText(city);
        citySelectPop.setPositionByValue(city);
        editHospitalAddress.setText(data.getAddress());
        logoUrl = data.getHosLogo();
        // Shows the stored logo, with the people drawable as placeholder and error image.
        GlideUtils.loadImage(this, logoUrl, R.drawable.people, R.drawable.people, true, imgAddPic);

        licenseUrl = data.getLicenseCertificate2();
        GlideUtils.loadImage(this, licenseUrl, R.drawable.people, R.drawable.people, true, imgAddWorkPic);

        editHospitalDes.setText(data.getIntro());
        tvContactPerson.setText(data.getLinkMan());
        tvContactNum.setText(data.getMobile());

        tvContactPersonAdministJob.setText(data.getAdministJob());
        // A hospital code that Utils.isEmpty treats as empty is shown as "".
        tvHospitalCode.setText(Utils.isEmpty(data.getHosCode()) ? "" : data.getHosCode());

    }


    /**
     * Validation runs here first so a missing field shows its toast at once. The isAdded guard
     * keeps a double tap from showing the prompt twice.
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        if(getRequestData()==null){
            return;
        }
        if(!mCommitPromptDialog.isAdded()){
            mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
        }
    }

    /**
     * Builds the submit request: the base parameters come from the bean, and the checks run in a
     * fixed order. The first failing check shows a toast and returns null, so callers must test
     * for null.
     */
    public RequestData getRequestData(){
        ApplicationEnterBean data = getIntent().getExtras().getParcelable("ApplicationEnterBean");
        RequestData requestData = RequestData.newInstance(Api.applicationEnter).addNVP("eaType", 2)
                .addNVP("eaid",data.getEaid())
                .addNVP("source",1)
                .addNVP("eaType",data.getEaType())
                .addNVP("result",data.getResult());
        //医院名字
        String name = tvHospitalName.getText();

        //申请人姓名
        String linkMan = tvContactPerson.getText();

        // A name that Utils.isEmpty treats as empty is rejected before any other field is checked.
        if(Utils.isEmpty(name)){
            showToast("请填写医院名称");
            return null;
        }

        // Type is sent as position + 1, e.g. the first item sends 1, while level below is sent as
        // the raw position; isCanClose uses the same mapping when it compares with the bean.
        int postion = hospitalTypeSelectPop.getSelectedPosition();
        if(postion >= 0){
            requestData.addNVP("hosType", postion+1);
        }

        postion = hospitalLevelSelectPop.getSelectedPosition();
        if(postion >= 0){
            requestData.addNVP("hosGrade",postion);
        }

        String hosCode = tvHospitalCode.getText();
        if(Utils.isEmpty(hosCode)){
            showToast("填写医院编码");
            return null;
        }

        String frontStr = editStudioFront.getText().toString().trim();
        if(Utils.isEmpty(frontStr)){
            showToast("填写区号");
            return null;
        }

        String studioNum = editStudioNum.getText().toString().trim();
        if(Utils.isEmpty(studioNum)){
            showToast("填写电话号码");
            return null;
        }

        // A negative position means nothing is selected; the preset from initLocal normally counts
        // as a selection.
        if(provinceSelectPop.getSelectedPosition() < 0){
            showToast("请选择省份");
            return null;
        }

        if(citySelectPop.getSelectedPosition() < 0){
            showToast("请选择市区");
            return null;
        }

        if(Utils.isEmpty(logoUrl)){
            showToast("请上传医院logo");
            return null;
        }

        String intro = editHospitalDes.getText().toString().trim();
        if(Utils.isEmpty(intro)){
            showToast("请输入医院简介");
            return null;
        }
        //申请人姓名
        linkMan = tvContactPerson.getText().trim();
        if(Utils.isEmpty(linkMan)){
            showToast("请填写申请人姓名");
            return null;
        }

        if(Utils.isEmpty(licenseUrl)){
            showToast("请添加工作证明");
            return null;
        }

        String administJob = tvContactPersonAdministJob.getText();
        if(Utils.isEmpty(administJob)){
            showToast("请输入职位");
            return null;
        }

        // The contact number must pass Utils.isMobile, not only be non-empty.
        String mobile = tvContactNum.getText().trim();
        if(!Utils.isMobile(mobile)){
            showToast("请输入正确的联系人电话");
            return null;
        }

        // The short name is optional, so it is added only when non-empty, and then as null if
        // unchanged.
        String simpleName = tvHospitalSimpleName.getText();
        if(!Utils.isEmpty(simpleName)){
            requestData.addNVP("hosAbbr", simpleName.equals(data.getHosAbbr()) ? null : simpleName);
        }

        // Rejoined as "front-number", the same form initLocal split, so an untouched phone
        // compares equal to the stored one.
        String hosPhone = frontStr+"-"+studioNum;
        // Each field is passed as null when it equals the original value, so the request marks
        // only what the user changed.
        requestData.addNVP("hosName", name.equals(data.getHosName()) ? null : name)
                .addNVP("hosPhone", hosPhone.equals(data.getHosPhone()) ? null : hosPhone)
                .addNVP("province", provinceSelectPop.getSelectedText().equals(data.getProvince()) ? null : provinceSelectPop.getSelectedText())
                .addNVP("city", citySelectPop.getSelectedText().equals(data.getCity()) ? null : citySelectPop.getSelectedText())
                .addNVP("address", editHospitalAddress.getText().toString().trim().equals(data.getAddress()) ? null : editHospitalAddress.getText().toString().trim())
                .addNVP("hosLogo", logoUrl.equals(data.getHosLogo()) ? null : logoUrl)
                .addNVP("intro", intro.equals(data.getIntro()) ? null : intro)
                .addNVP("linkMan", linkMan.equals(data.getLinkMan()) ? null : linkMan)
                .addNVP("mobile", mobile.equals(data.getMobile()) ? null : mobile)
                .addNVP("administJob", administJob.equals(data.getAdministJob()) ? null : administJob)
                .addNVP("licenseCertificate2", licenseUrl.equals(data.getLicenseCertificate2()) ? null :licenseUrl)
                .addNVP("hosCode", hosCode.equals(data.getHosCode()) ? null : hosCode);

        return requestData;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        closeProgress();
        if(response.isSuccess()){
            if(api.equals(Api.applicationEnter)){
                canClose = false;
                if(!mCommitSuccessDialog.isAdded()){
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            }else if(api.equals(Api.uploadFile)){
                int imgType = (int) api.getRequestData().getNVP("path");
                // Tag 1 is the logo and tag 2 the work proof; both store the URL that the submit
                // checks and show the image.
                if(imgType == 1){
                    logoUrl = response.data;
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAddPic);
                }else if(imgType == 2){
                    licenseUrl = response.data;
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAddWorkPic);
                }
            }
        }
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    @Override
    public void onSelected(Object bean) {
        if(bean instanceof SelectListPop.ListSelectBean){
            if(select_type == HOS_LEVLE){
                tvHospitalLevel.setText(((SelectListPop.ListSelectBean) bean).msg);
            }else if(select_type == HOS_TYPE){
                tvHospitalType.setText(((SelectListPop.ListSelectBean) bean).msg);
            }
        }else if(bean instanceof Area){
            tvProvince.setText(((Area) bean).getProvinceName());
            citySelectPop.setDatas(((Area) bean).getMallCityList());
        }else if(bean instanceof Area.MallCityListBean){
            tvCity.setText(((Area.MallCityListBean) bean).getCityName());
        }
    }

    @Override
    public void onClick(View v) {
        if(tvFix.getVisibility() == View.VISIBLE){
            return;
        }

        switch (v.getId()){
            case R.id.tv_hospital_type:
                select_type = HOS_TYPE;
                if(hospitalTypeSelectPop.isShowing()){
                    hospitalTypeSelectPop.dismiss();
                }else {
                    hospitalTypeSelectPop.showBottom(tvHospitalType.getEditValue());
                }
                break;
            case R.id.tv_hospital_level:
                select_type = HOS_LEVLE;
                if(hospitalLevelSelectPop.isShowing()){
                    hospitalLevelSelectPop.dismiss();
                }else {
                    hospitalLevelSelectPop.showBottom(tvHospitalLevel.getEditValue());
                }
                break;
            // Both image slots share one path: the id is remembered for uploadAvatar, then the
            // picker opens.
            case R.id.img_add_work_pic:
            case R.id.img_add_pic:
                mSelectId = v.getId();
                showPicturePicker();
                break;
            case R.id.tv_province:
                select_type = PROVICE;
                if(provinceSelectPop.isShowing()){
                    provinceSelectPop.dismiss();
                }else {
                    provinceSelectPop.showBottom(tvProvince);
                }
                break;
            case R.id.tv_city:
                // Cities can only be shown once a province is named and the province popup holds
                // data, since the city list is loaded from the chosen province.
                if(Utils.isEmpty(tvProvince.getText()) || provinceSelectPop.getDataSize() <= 0){
                    showToast("请先选择省份");
                    return;
                }

                select_type = CITY;
                if(citySelectPop.isShowing()){
                    citySelectPop.dismiss();
                }else {
                    // The city popup is anchored below the province field.
                    citySelectPop.showBottom(tvProvince);
                }
                break;
        }
    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector request code
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            uploadAvatar(Build.VERSION.SDK_INT > 28 ? selectList.get(0).getAndroidQToPath() : selectList.get(0).getPath());
        }
    }

    /**
     * Builds an upload for the slot in mSelectId. The logo gets path 1 and the work proof path 2,
     * each with a file named from its view's hashCode under /Pictures in external storage. For any
     * other id fileName stays empty and nothing is sent. The picked image is written to that file
     * by BitmapUtil and sent only if the file exists; the URL returns in onRequestSuccess.
     */
    private void uploadAvatar(String path) {
        RequestData requestData = new RequestData(Api.uploadFile);
        String fileName ="";
        switch (mSelectId){
            case R.id.img_add_pic:
                requestData.addNVP("path",1);
                fileName = "/Pictures/"+imgAddPic.hashCode()+".JPG";
                break;
            case R.id.img_add_work_pic:
                requestData.addNVP("path",2);
                fileName = "/Pictures/"+imgAddWorkPic.hashCode()+".JPG";
                break;
        }
        if (Utils.isEmpty(fileName)) return;
        File file = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + fileName);
        if (null != file && file.exists()) {
            requestData.addFile("file", file);
            // Each upload carries type "1_10" and the current user's uid as fromId.
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");
        }
    }

    @Override
    public void onConfirm(View view, View v2) {
        finish();
    }

    @Override
    public void close() {
        finish();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
        openActivity(ApplyInResultActivity.class);
    }

    @Override
    public void onRightClick(View v) {
        openActivity(ApplyInAgreementActivity.class);
    }

    /**
     * Finishes at once when nothing differs from the bean; otherwise shows the quit dialog, with
     * its two buttons for continuing or quitting, and only if it is not already showing.
     */
    private void showConfirmDialog(View v, String msg){
        if(isCanClose()){
            finish();
        }else {
            if (null != mConfirmDialog) {
                if (!mConfirmDialog.isAdded()) {
                    mConfirmDialog.setMessage(msg).setNoMsg("继续填写").setYesMsg("退出").show(getSupportFragmentManager(), "ConfirmDialog", v);
                }
            }
        }
    }

    /**
     * Returns true only when every field still equals the bean, returning false at the first
     * difference. Type and level are compared with the same offsets getRequestData uses, and are
     * skipped when nothing is selected.
     */
    private boolean isCanClose(){
        ApplicationEnterBean data = getIntent().getExtras().getParcelable("ApplicationEnterBean");
        //医院名字
        String name = tvHospitalName.getText();
        //申请人姓名
        String linkMan = tvContactPerson.getText();

        if(!name.equals(data.getHosName())){
            return false;
        }

        if(!linkMan.equals(data.getLinkMan())){
            return false;
        }

        int postion = hospitalTypeSelectPop.getSelectedPosition();
        if(postion >= 0 && postion + 1 != data.getHosType()){
            return false;
        }

        postion = hospitalLevelSelectPop.getSelectedPosition();
        if(postion >= 0 && postion != data.getHosGrade()){
            return false;
        }

        String simpleName = tvHospitalSimpleName.getText();
        if(!simpleName.equals(data.getHosAbbr())){
            return false;
        }

        if(!(editStudioFront.getText()+"-"+editStudioNum.getText()).equals(data.getHosPhone())){
            return false;
        }

        if(!provinceSelectPop.getSelectedText().equals(data.getProvince())){
            return false;
        }

        if(!citySelectPop.getSelectedText().equals(data.getCity())){
            return false;
        }

        if(!editHospitalAddress.getText().toString().trim().equals(data.getAddress())){
            return false;
        }

        if(!logoUrl.equals(data.getHosLogo())){
            return false;
        }

        if(!editHospitalDes.getText().toString().equals(data.getIntro())){
            return false;
        }

        //申请人姓名

        if(!tvContactPerson.getText().equals(data.getLinkMan())){
            return false;
        }

        if(!tvContactPersonAdministJob.getText().equals(data.getAdministJob())){
            return false;
        }

        if(!licenseUrl.equals(data.getLicenseCertificate2())){
            return false;
        }

        if(!tvContactNum.getText().equals(data.getMobile())){
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canClose) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
