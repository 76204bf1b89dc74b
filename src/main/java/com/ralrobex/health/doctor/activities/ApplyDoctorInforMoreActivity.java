/*
 * Collects the second part of a doctor's application, checks it, and submits it together with the
 * name-value pairs handed over from the previous screen. A photo is picked, resized to a file and
 * uploaded first. The returned URL is kept in imageUrl and is required before submitting. Pressing
 * commit runs getParams_2 as a check and shows a prompt dialog. On confirm, the request is built
 * again and applicationEnter adds the optional fields before sending. Leaving asks for
 * confirmation unless every input is still empty.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import java.util.Map;

public class ApplyDoctorInforMoreActivity extends BaseActivity implements SelectListPop.OnItemSelectedListener, View.OnClickListener, DatePickUtils.OnDateSelectListener, CommitSuccessDialog.CloseListener, OnConfirmClickListener, TitleBar.OnRightClickLisenner {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.edit_treat_infor)
    CommonInertLargeView editTreatInfor;
    @BindView(R.id.edit_out_infor)
    CommonInertLargeView editOutInfor;
    @BindView(R.id.edit_trade_info)
    CommonInertLargeView editTradeInfo;
    @BindView(R.id.edit_service)
    CommonInertView editService;
    @BindView(R.id.edit_nation)
    CommonInertView editNation;
    @BindView(R.id.edit_edu)
    CommonInertTextView editEdu;
    @BindView(R.id.edit_school)
    CommonInertView editSchool;
    @BindView(R.id.edit_edu_time)
    CommonInertTextView editEduTime;
    @BindView(R.id.ck_order)
    MyCheckBox ckOrder;
    @BindView(R.id.ck_phone)
    MyCheckBox ckPhone;
    @BindView(R.id.ck_picture_article)
    MyCheckBox ckPictureArticle;
    @BindView(R.id.ck_video)
    MyCheckBox ckVideo;
    @BindView(R.id.edit_doctor_good_at)
    CommonInertLargeView editDoctorGoodAt;
    @BindView(R.id.edit_doctor_des)
    CommonInertLargeView editDoctorDes;
    @BindView(R.id.img_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.tv_point)
    FontTextview tvPoint;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Stays null until the first layout pass of editEdu, because its width comes from the laid-out
     * field.
     */
    SelectListPop eduSelectPop;
    @BindView(R.id.edit_email)
    CommonInertView editEmail;
    @BindView(R.id.edit_politics)
    CommonInertView editPolitics;
    private CommitPromptDialog mCommitPromptDialog;
    CommitSuccessDialog mCommitSuccessDialog;

    ConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_doctor_infor_more);
        ButterKnife.bind(this);
        // The previous screen's values arrive as a serialized map under "requestData". If that
        // extra is absent, params stays null and nothing is merged into the request.
        SerializableMap requestDatas = (SerializableMap) getIntent().getSerializableExtra("requestData");
        if (requestDatas != null) {
            params = requestDatas.getMap();
        }
        init();
    }

    private void init() {
        mCommitPromptDialog = new CommitPromptDialog();
        // Rebuilds the request with getParams_2 instead of reusing one, so the fields are read
        // again at the moment of confirming.
        mCommitPromptDialog.setCommitLisener(view -> {
            mCommitPromptDialog.dismiss();
            applicationEnter(getParams_2());
        });
        mCommitSuccessDialog = new CommitSuccessDialog();
        mCommitSuccessDialog.setCloseListener(this);
        // Goes through showConfirmDialog, which finishes at once when the form is still untouched
        // and otherwise asks first.
        titleBar.getBackImageView().setOnClickListener(view -> showConfirmDialog(null, getString(R.string.apply_quit_msg)));

        titleBar.setOnRightClickLisenner(view -> openActivity(ApplyInAgreementActivity.class));

        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        // the popup width depends on the laid-out field, so it is created after the first layout pass
        editEdu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                eduSelectPop = new SelectListPop(ApplyDoctorInforMoreActivity.this, editEdu.getValueWidth());
                eduSelectPop.setType(6);
                eduSelectPop.setOnItemSelectedListener(ApplyDoctorInforMoreActivity.this);
                editEdu.addValueOnClickListener(ApplyDoctorInforMoreActivity.this);
                // Removing the listener makes this run once; otherwise every later layout pass
                // would create a new popup and add the click listener again.
                editEdu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        editEduTime.addValueOnClickListener(this);

    }

    /**
     * Server URL of the uploaded photo, set only by a successful uploadFile response. getParams_2
     * requires it and isCanClose counts it as entered data.
     */
    String imageUrl;

    public void showPicturePicker() {
        MyX5WebChromeClient.showPicExplore(this);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        closeProgress();
        if (response.isSuccess()) {
            if (api.equals(Api.applicationEnter)) {
                // After a successful submit, a close-page event is broadcast and canClose is
                // cleared so the back key is swallowed while the success dialog is up.
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
                canClose = false;
                if (!mCommitSuccessDialog.isAdded()) {
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            } else if (api.equals(Api.uploadFile)) {
                // Storing the URL is what later lets getParams_2 pass its photo check; the image
                // view only shows it.
                imageUrl = response.data;
                GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAddPic);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(intent);
            // Only the first chosen item is used. On API level 29 and above, the path comes from
            // getAndroidQToPath instead of getPath.
            String realPath = Build.VERSION.SDK_INT > 28 ? localMedias.get(0).getAndroidQToPath() : localMedias.get(0).getPath();
            uploadAvatar(realPath);
        }
    }

    private void uploadAvatar(String path) {
        // The name comes from the image view's hash code, so repeated uploads from the same screen
        // write to the same path.
        String fileName = "/Pictures/" + imgAddPic.hashCode() + ".JPG";
        File file = BitmapUtil.getServerSizeFile(path,
                Environment.getExternalStorageDirectory() + fileName);
        RequestData requestData = new RequestData(Api.uploadFile);
        // The upload is sent only when a file exists at the returned location; otherwise only a
        // debug line is logged and no progress is shown.
        if (file != null && file.exists()) {
            requestData.addFile("file", file);
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            // The progress indicator shown here is closed in onRequestSuccess.
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");
        }
    }


    @OnClick({R.id.img_add_pic, R.id.edit_edu, R.id.edit_edu_time, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add_pic:
                showPicturePicker();
                break;
            case R.id.btn_commit:
                // getParams_2 serves only as a gate here. It toasts the first missing or invalid
                // field and returns null, and the request it builds on success is thrown away.
                if (getParams_2() == null) {
                    return;
                }
                // The isAdded guard keeps repeated taps from showing the prompt twice.
                if (!mCommitPromptDialog.isAdded()) {
                    mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
                }
                break;
        }
    }

    @Override
    public void onSelected(Object obj) {
        // Only the label is copied here; the code sent as hEdu is read later from the popup's
        // selected position.
        if (obj instanceof SelectListPop.ListSelectBean) {
            editEdu.setText(((SelectListPop.ListSelectBean) obj).msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_edu:
                // Tapping the education field toggles the popup: a second tap while it is showing
                // closes it.
                if (eduSelectPop.isShowing()) {
                    eduSelectPop.dismiss();
                } else {
                    eduSelectPop.showBottom(editEdu.getEditValue());
                }
                break;
            case R.id.edit_edu_time:
                selectBirth();
                break;
        }
    }

    /**
     * Opens a year-and-month picker, whose choice comes back through selelectData.
     */
    private void selectBirth() {
        Utils.hideKey(this);
        DatePickUtils.getYearAndMonthPicker(this, "选择毕业时间", this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatePickUtils.releaseTimePicker();
    }

    Map<String, Object> params;

    /**
     * Checks the required fields in this order: intro, good-at, photo, visiting info. It then
     * builds the base request with fixed eaType and source values, merges params, and adds eaid
     * and result when an ApplicationEnterBean was passed in. Email is optional, but if it is
     * present and malformed the whole build fails with null.
     */
    public RequestData getParams_2() {
        String content = editDoctorDes.getText();
        if (Utils.isEmpty(content)) {
            showToast("请填写个人简介");
            return null;
        }
        String goodAt = editDoctorGoodAt.getText();
        if (Utils.isEmpty(goodAt)) {
            showToast("请填写擅长");
            return null;
        }
        if (Utils.isEmpty(imageUrl)) {
            showToast("请上传个人照片");
            return null;
        }
        String outInfor = editOutInfor.getText();
        if (Utils.isEmpty(outInfor)) {
            showToast("请输入出诊信息");
            return null;
        }
        RequestData requestData = RequestData.newInstance(Api.applicationEnter)
                .addNVP("eaType", 1)
                .addNVP("intro", content)
                .addNVP("goodAt", goodAt)
                .addNVP("vsitingInfo", outInfor)
                .addNVP("personImg", imageUrl)
                .addNVP("source", 1);
        if (params != null) {
            requestData.addNVPs(params);
        }
        Bundle bundle = getIntent().getExtras();
        // The intent may carry no extras at all, so a missing bundle is treated like a missing
        // bean.
        ApplicationEnterBean bean = bundle != null ? bundle.getParcelable("ApplicationEnterBean") : null;
        if (bean != null) {
            requestData.addNVP("eaid", bean.getEaid());
            requestData.addNVP("result", bean.getResult());
        }
        String email = editEmail.getText();
        if (!Utils.isEmpty(email)) {
            if (!Utils.isEmail(email)) {
                showToast("请输入正确的邮箱");
                return null;
            } else {
                requestData.addNVP("email", email);
            }
        }

        return requestData;
    }

    /**
     * Expects a request already checked by getParams_2. Each optional text field is added only
     * when non-empty and each checkbox only when checked, so blank inputs are left out instead of
     * being sent empty.
     */
    private void applicationEnter(RequestData requestData) {
        String outInfor = editOutInfor.getText();
        if (!Utils.isEmpty(outInfor)) {
            requestData.addNVP("vsitingInfo", outInfor);
        }
        String treatInfor = editTreatInfor.getText();
        if (!Utils.isEmpty(treatInfor)) {
            requestData.addNVP("treatment", treatInfor);
        }
        String tradeInfo = editTradeInfo.getText();
        if (!Utils.isEmpty(tradeInfo)) {
            requestData.addNVP("multiJobs", tradeInfo);
        }
        String service = editService.getText();
        if (!Utils.isEmpty(service)) {
            requestData.addNVP("administJob", service);
        }
        String nation = editNation.getText();
        if (!Utils.isEmpty(nation)) {
            requestData.addNVP("nation", nation);
        }
        String poli = editPolitics.getText();
        if (!Utils.isEmpty(poli)) {
            requestData.addNVP("paInfo", poli);
        }
        String edu = editEdu.getText();
        if (!Utils.isEmpty(edu)) {
            // Sends the selected position plus one, so the first list entry is sent as 1 and the
            // third as 3.
            requestData.addNVP("hEdu", eduSelectPop.getSelectedPosition() + 1);
        }
        String school = editSchool.getText();
        if (!Utils.isEmpty(school)) {
            requestData.addNVP("gradeUni", school);
        }

        String eduTime = editEduTime.getText();
        if (!Utils.isEmpty(eduTime)) {
            try {
                // The picker's text is parsed back into a Date and sent as epoch milliseconds. If
                // parsing throws, gradeTime is simply left out and the submit still goes ahead.
                Date date = DataUtil._FORMAT_Y_M.parse(eduTime);
                requestData.addNVP("gradeTime", date.getTime());
            } catch (Exception e) {

            }
        }

        if (ckOrder.isChecked()) {
            requestData.addNVP("appointReg", true);
        }

        if (ckPhone.isChecked()) {
            requestData.addNVP("phoneAdv", true);
        }
        if (ckPictureArticle.isChecked()) {
            requestData.addNVP("grapAdv", true);
        }
        if (ckVideo.isChecked()) {
            requestData.addNVP("videoAdv", true);
        }

        // The reply is handled in onRequestSuccess under Api.applicationEnter.
        request(requestData);
    }

    @Override
    public void selelectData(Date date, String selecteddate) {
        if (!Utils.isEmpty(selecteddate)) {
            editEduTime.setText(selecteddate);
        }
    }


    @Override
    public void close() {
        // Runs when the success dialog closes; it hands this result code back to the caller before
        // finishing.
        setResult(273);
        finish();
    }


    private void showConfirmDialog(View view, String msg) {
        if (isCanClose()) {
            finish();
            return;
        }
        // The null and isAdded checks stop a second dialog from being stacked on one already
        // showing.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog
                    .setMessage(msg)
                    .setNoMsg("继续填写")
                    .setYesMsg("退出")
                    .show(getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    /**
     * Returns true only when every text field, every checkbox, the education choice and the
     * uploaded photo are all still empty or unchecked. Any single entry makes leaving require
     * confirmation.
     */
    private boolean isCanClose() {
        String treatInfor = editTreatInfor.getText();
        if (!Utils.isEmpty(treatInfor)) {
            return false;
        }
        String outInfor = editOutInfor.getText();
        if (!Utils.isEmpty(outInfor)) {
            return false;
        }
        String tradeInfor = editTradeInfo.getText();
        if (!Utils.isEmpty(tradeInfor)) {
            return false;
        }
        String service = editService.getText();
        if (!Utils.isEmpty(service)) {
            return false;
        }
        String nation = editNation.getText();
        if (!Utils.isEmpty(nation)) {
            return false;
        }
        String poli = editPolitics.getText();
        if (!Utils.isEmpty(poli)) {
            return false;
        }
        String school = editSchool.getText();
        if (!Utils.isEmpty(school)) {
            return false;
        }
        String eduTime = editEduTime.getText();
        if (!Utils.isEmpty(eduTime)) {
            return false;
        }
        if (ckOrder.isChecked()) {
            return false;
        }
        if (ckPhone.isChecked()) {
            return false;
        }
        if (ckPictureArticle.isChecked()) {
            return false;
        }
        if (ckVideo.isChecked()) {
            return false;
        }
        String content = editDoctorDes.getText();
        if (!Utils.isEmpty(content)) {
            return false;
        }
        String goodAt = editDoctorGoodAt.getText();
        if (!Utils.isEmpty(goodAt)) {
            return false;
        }

        if (!Utils.isEmpty(imageUrl)) {
            return false;
        }
        String email = editEmail.getText();
        if (!Utils.isEmpty(email)) {
            return false;
        }
        String edu = editEdu.getText();
        if (!Utils.isEmpty(edu)) {
            return false;
        }
        return true;
    }

    /**
     * Cleared after a successful submit so the back key no longer leaves or prompts while the
     * success dialog is shown.
     */
    boolean canClose = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default finish never runs. After a successful submit
        // nothing happens; before that, the confirm dialog or an immediate finish decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canClose) {
                return true;
            }
            showConfirmDialog(null, "确定放弃编辑？");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfirm(View view, View source) {
        finish();
    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onRightClick(View view) {
        openActivity(ApplyInAgreementActivity.class);
    }
}
