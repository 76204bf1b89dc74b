/*
 * Collects a hospital's entry application in a form, checks it and posts it to
 * Api.applicationEnter. Four pick lists (type, level, province, city) are built once after the
 * first layout and report each pick back through onSelected. The logo and the work-proof image go
 * through a picture picker, onActivityResult, uploadAvatar and an uploadFile request, and
 * onRequestSuccess stores the server value that comes back. Submitting validates through
 * getRequestData, shows a prompt dialog and builds the request again when the user commits. Every
 * way out goes through showConfirmDialog, which finishes at once only when isCanClose finds
 * nothing entered.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.Area;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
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
 * Acts as the listener for its own pick lists, view clicks, confirm dialog, success-dialog close
 * and title-bar actions, so each callback below is shared by several sources.
 */
public class ApplyHospitalInfoActivity extends BaseActivity
        implements
        SelectListPop.OnItemSelectedListener, View.OnClickListener,
        OnConfirmClickListener, CommitSuccessDialog.CloseListener, TitleBar.OnRightClickLisenner, TitleBar.OnBackListener {
    /**
     * Distinct tags stored in select_type; onSelected compares only the type and level tags,
     * because province and city picks are told apart by the bean class.
     */
    private static final int HOS_TYPE = 272;
    private static final int HOS_LEVLE = 273;
    private static final int PROVICE = 274;
    private static final int CITY = 275;
    /**
     * These stay null until the first global layout of tvHospitalLevel, and getRequestData,
     * isCanClose and onClick all dereference them.
     */
    SelectListPop hospitalTypeSelectPop;
    SelectListPop hospitalLevelSelectPop;
    SelectListPop provinceSelectPop;
    SelectListPop citySelectPop;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_hospital_name)
    CommonInertView tvHospitalName;
    @BindView(R.id.tv_hospital_simple_name)
    CommonInertView tvHospitalSimpleName;
    @BindView(R.id.tv_hospital_type)
    CommonInertTextView tvHospitalType;
    @BindView(R.id.tv_hospital_level)
    CommonInertTextView tvHospitalLevel;
    @BindView(R.id.edit_studio_num)
    EditText editStudioNum;
    @BindView(R.id.edit_studio_front)
    EditText editStudioFront;
    @BindView(R.id.tv_province)
    FontTextview tvProvince;
    @BindView(R.id.tv_city)
    FontTextview tvCity;
    @BindView(R.id.edit_hospital_address)
    EditText editHospitalAddress;
    @BindView(R.id.tv_hospital_code)
    CommonInertView tvHospitalCode;
    @BindView(R.id.img_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.edit_hospital_des)
    FontEditText editHospitalDes;
    @BindView(R.id.tv_contact_person)
    CommonInertView tvContactPerson;
    @BindView(R.id.tv_contact_num)
    CommonInertView tvContactNum;
    @BindView(R.id.tv_contact_person_administJob)
    CommonInertView tvContactPersonAdministJob;
    @BindView(R.id.img_add_work_pic)
    ImageView imgAddWorkPic;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_address)
    FontTextview tvAddress;
    @BindView(R.id.tv_key5)
    FontTextview tvKey5;

    /**
     * Set by onClick before a type or level list opens, so onSelected knows which text view a
     * ListSelectBean belongs to; -1 means no list has been opened yet.
     */
    private int select_type = -1;
    /**
     * Holds the id of the image view last tapped; uploadAvatar reads it to tag the upload and name
     * the temporary file.
     */
    private int mSelectId;// 要上传的图片
    /**
     * Filled only from a successful upload response, so they hold what the server returned rather
     * than the local file path.
     */
    String logoPath;
    String licensePath;
    ConfirmDialog mConfirmDialog;
    CommitSuccessDialog mCommitSuccessDialog;
    CommitPromptDialog mCommitPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_hospital);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because init reads the bound views.
        init();
    }

    public void showPicturePicker() {
        // The chosen picture comes back through onActivityResult, which handles only
        // PictureConfig.CHOOSE_REQUEST with RESULT_OK.
        MyX5WebChromeClient.showPicExplore(this);
    }

    private void init() {
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        mCommitSuccessDialog = new CommitSuccessDialog();
        mCommitSuccessDialog.setCloseListener(this);
        titleBar.setOnRightClickLisenner(this);
        // Replaces the title bar's default back handling so the back icon leads to the same quit
        // check as the back key.
        titleBar.getBackImageView().setOnClickListener(view -> {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
        });
        // Prefills the contact number from the logged-in user. isCanClose treats this prefilled
        // value as empty, so it alone doesn't lead to the quit prompt.
        tvContactNum.setText(User.getUser().mobile);
        mCommitPromptDialog = new CommitPromptDialog();
        // Commit builds the request a second time from the current fields; the earlier call in
        // onViewClicked only served as validation.
        mCommitPromptDialog.setCommitLisener(view -> {
            request(getRequestData());
            mCommitPromptDialog.dismiss();
        });
        tvHospitalLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The pick lists are created inside a layout callback because their width comes
                // from getValueWidth, which needs the measured view; all four use the level
                // field's width.
                hospitalLevelSelectPop = new SelectListPop(ApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                hospitalLevelSelectPop.setType(3);
                hospitalLevelSelectPop.setOnItemSelectedListener(ApplyHospitalInfoActivity.this);
                tvHospitalLevel.addValueOnClickListener(ApplyHospitalInfoActivity.this);
                // Removing the listener makes the setup run once, so later layouts don't replace
                // the lists and lose their selections.
                tvHospitalLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                hospitalTypeSelectPop = new SelectListPop(ApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                hospitalTypeSelectPop.setType(2);
                hospitalTypeSelectPop.setOnItemSelectedListener(ApplyHospitalInfoActivity.this);
                tvHospitalType.addValueOnClickListener(ApplyHospitalInfoActivity.this);

                provinceSelectPop = new SelectListPop(ApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                provinceSelectPop.setType(4);
                provinceSelectPop.setOnItemSelectedListener(ApplyHospitalInfoActivity.this);
                tvProvince.setOnClickListener(ApplyHospitalInfoActivity.this);

                citySelectPop = new SelectListPop(ApplyHospitalInfoActivity.this, tvHospitalLevel.getValueWidth());
                citySelectPop.setOnItemSelectedListener(ApplyHospitalInfoActivity.this);
                tvCity.setOnClickListener(ApplyHospitalInfoActivity.this);

                initLocal();
            }
        });

        imgAddPic.setOnClickListener(this);
        imgAddWorkPic.setOnClickListener(this);
    }

    private void initLocal() {

    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // A null result means a check failed and a toast was already shown, so the prompt dialog
        // opens only for a complete form.
        if (getRequestData() == null) return;
        if (!mCommitPromptDialog.isAdded()) {
            mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
        }

    }

    /**
     * Checks the fields in form order and returns null at the first failure, so only one toast
     * shows at a time; the short name is the only field sent without a check.
     */
    public RequestData getRequestData() {
        String hospitalName = tvHospitalName.getText();
        if (Utils.isEmpty(hospitalName)) {
            showToast("请填写医院名称");
            return null;
        }
        String hospitalSimpleName = tvHospitalSimpleName.getText();
        int typePosition = hospitalTypeSelectPop.getSelectedPosition();
        if (typePosition < 0) {
            showToast("请选择医院类型");
            return null;
        }
        int levelPosition = hospitalLevelSelectPop.getSelectedPosition();
        if (levelPosition < 0) {
            showToast("请选择医院级别");
            return null;
        }
        String hospitalCode = tvHospitalCode.getText();
        if (Utils.isEmpty(hospitalCode)) {
            showToast("请填入医院编码");
            return null;
        }
        String areaCode = editStudioFront.getText().toString().trim();
        if (Utils.isEmpty(areaCode)) {
            showToast("填写区号");
            return null;
        }
        String telNumber = editStudioNum.getText().toString().trim();
        if (Utils.isEmpty(telNumber)) {
            showToast("填写电话号码");
            return null;
        }
        if (provinceSelectPop.getSelectedPosition() < 0) {
            showToast("请选择省份");
            return null;
        }
        if (citySelectPop.getSelectedPosition() < 0) {
            showToast("请选择市区");
            return null;
        }
        String address = editHospitalAddress.getText().toString();
        if (Utils.isEmpty(address)) {
            showToast("请填写详细地址");
            return null;
        }
        if (Utils.isEmpty(logoPath)) {
            showToast("请上传医院logo");
            return null;
        }
        String hospitalDes = editHospitalDes.getText().toString().trim();
        if (Utils.isEmpty(hospitalDes)) {
            showToast("请输入医院简介");
            return null;
        }

        String name = tvContactPerson.getText().trim();
        if (Utils.isEmpty(name)) {
            showToast("请填写申请人姓名");
            return null;
        }
        String phone = tvContactNum.getText().trim();
        if (Utils.isEmpty(phone)) {
            showToast("请输入联系人电话");
            return null;
        }
        // Only too-short numbers are rejected: a 7-character entry fails, while 11 or more
        // characters pass with no further format check.
        if (phone.length() < 11) {
            showToast("输入正确联系方式");
            return null;
        }
        String job = tvContactPersonAdministJob.getText().trim();
        if (Utils.isEmpty(job)) {
            showToast("请输入职位");
            return null;
        }
        if (Utils.isEmpty(licensePath)) {
            showToast("请上传工作证明");
            return null;
        }
        // hosType is sent as the list position plus one (position 0 becomes 1), hosGrade as the
        // raw position, hosPhone as area code and number joined by a dash, and province and city
        // as the selected list texts.
        RequestData requestData = RequestData.newInstance(Api.applicationEnter)
                .addNVP("eaType", 2)
                .addNVP("source", 1)
                .addNVP("hosName", hospitalName)
                .addNVP("hosAbbr", hospitalSimpleName)
                .addNVP("hosType", typePosition + 1)
                .addNVP("hosGrade", levelPosition)
                .addNVP("hosCode", hospitalCode)
                .addNVP("hosPhone", areaCode + "-" + telNumber)
                .addNVP("province", provinceSelectPop.getSelectedText())
                .addNVP("city", citySelectPop.getSelectedText())
                .addNVP("address", address)
                .addNVP("hosLogo", logoPath)
                .addNVP("intro", hospitalDes)
                .addNVP("linkMan", name)
                .addNVP("mobile", phone)
                .addNVP("administJob", job)
                .addNVP("licenseCertificate2", licensePath);
        return requestData;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // The progress shown by uploadAvatar is closed here for every reply, including ones where
        // isSuccess is false.
        closeProgress();

        if (response.isSuccess()) {
            if (api.equals(Api.applicationEnter)) {
                // Once the application is accepted, the back key is swallowed so the success
                // dialog's close path is the only exit.
                canClose = false;
                if (!mCommitSuccessDialog.isAdded()) {
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            } else if (api.equals(Api.uploadFile)) {
                // Reads back the tag uploadAvatar put on this request, 1 for the logo and 2 for
                // the work proof, to send response.data to the matching field and image view.
                int path = (int) api.getRequestData().getNVP("path");
                if (path == 1) {
                    logoPath = response.data;
                    GlideUtils.loadCommenImage(ApplyHospitalInfoActivity.this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAddPic);
                } else if (path == 2) {
                    licensePath = response.data;
                    GlideUtils.loadCommenImage(ApplyHospitalInfoActivity.this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAddWorkPic);
                }
            }
        }
    }

    @Override
    public void onSelected(Object bean) {
        // The bean's class decides the target field: ListSelectBean goes to type or level by
        // select_type, Area to province, MallCityListBean to city.
        if (bean instanceof SelectListPop.ListSelectBean) {
            if (select_type == HOS_LEVLE) {
                tvHospitalLevel.setText(((SelectListPop.ListSelectBean) bean).msg);
            } else if (select_type == HOS_TYPE) {
                tvHospitalType.setText(((SelectListPop.ListSelectBean) bean).msg);
            }
        } else if (bean instanceof Area) {
            tvProvince.setText(((Area) bean).getProvinceName());
            // Choosing a province loads its city list into the city pick list, which the city
            // check in onClick depends on.
            citySelectPop.setDatas(((Area) bean).getMallCityList());
        } else if (bean instanceof Area.MallCityListBean) {
            tvCity.setText(((Area.MallCityListBean) bean).getCityName());
        }
    }

    @Override
    public void onCancel(View v) {

    }

    @Override
    public void onClick(View v) {
        // Each list toggles: a tap while it is showing dismisses it, otherwise it opens below the
        // field.
        switch (v.getId()) {
            case R.id.tv_hospital_level:
                select_type = HOS_LEVLE;
                if (hospitalLevelSelectPop.isShowing()) {
                    hospitalLevelSelectPop.dismiss();
                } else {
                    hospitalLevelSelectPop.showBottom(tvHospitalLevel.getEditValue());
                }
                break;
            case R.id.tv_hospital_type:
                select_type = HOS_TYPE;
                if (hospitalTypeSelectPop.isShowing()) {
                    hospitalTypeSelectPop.dismiss();
                } else {
                    hospitalTypeSelectPop.showBottom(tvHospitalType.getEditValue());
                }
                break;
            case R.id.img_add_work_pic:
            case R.id.img_add_pic:
                mSelectId = v.getId();
                showPicturePicker();
                break;
            case R.id.tv_province:
                select_type = PROVICE;
                if (provinceSelectPop.isShowing()) {
                    provinceSelectPop.dismiss();
                } else {
                    provinceSelectPop.showBottom(tvProvince);
                }
                break;
            case R.id.tv_city:
                // The city list opens only after a province has been shown in the text and the
                // province list has data.
                if (Utils.isEmpty(tvProvince.getText()) || provinceSelectPop.getDataSize() <= 0) {
                    showToast("请先选择省份");
                    return;
                }
                // Both the province and city lists are anchored below tvProvince.
                select_type = CITY;
                if (citySelectPop.isShowing()) {
                    citySelectPop.dismiss();
                } else {
                    citySelectPop.showBottom(tvProvince);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST
                && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used; above API 28 its getAndroidQToPath value is
            // taken instead of getPath.
            String path = Build.VERSION.SDK_INT > 28 ? selectList.get(0).getAndroidQToPath() : selectList.get(0).getPath();
            uploadAvatar(path);
        }
    }

    /**
     * @param path 原图路径
     */
    private void uploadAvatar(String path) {
        RequestData requestData = new RequestData(Api.uploadFile);
        String dirPath = "";
        // If mSelectId matches neither image view, dirPath stays empty and the method returns
        // before any upload.
        switch (mSelectId) {
            case R.id.img_add_pic:
                requestData.addNVP("path", 1);//logo
                // The file name uses the view's hashCode, so repeated picks for the same image in
                // this activity reuse one file under external storage's Pictures folder.
                dirPath = "/Pictures/" + imgAddPic.hashCode() + ".JPG";
                break;
            case R.id.img_add_work_pic:
                requestData.addNVP("path", 2);//工作证明
                dirPath = "/Pictures/" + this.imgAddWorkPic.hashCode() + ".JPG";
                break;
        }
        if (Utils.isEmpty(dirPath)) return;
        File destFile = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + dirPath);
        // Upload starts only when BitmapUtil returns a file that exists; otherwise only a debug
        // line is logged and nothing is shown to the user.
        if (destFile != null && destFile.exists()) {
            requestData.addFile("file", destFile);
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");
        }
    }

    /**
     * True until the application succeeds; onKeyDown reads it, while the title-bar back paths
     * don't.
     */
    boolean canClose = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With canClose false the back key is consumed and nothing happens; otherwise it goes
        // through the same quit check as the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canClose) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showConfirmDialog(View target, String msg) {
        // An empty form closes at once with no dialog; the isAdded check keeps a second tap from
        // showing the dialog twice.
        if (isCanClose()) {
            finish();
            return;
        }
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg)
                    .setNoMsg("继续填写")
                    .setYesMsg("退出")
                    .show(getSupportFragmentManager(), "ConfirmDialog", target);
        }
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    // 尚未填写任何内容时可直接关闭
    private boolean isCanClose() {
        // Any entered text, list selection or uploaded logo counts as content; the license image
        // and job field aren't checked, so a form holding only those closes without asking.
        String hospitalName = tvHospitalName.getText();
        String name = tvContactPerson.getText();
        if (!Utils.isEmpty(hospitalName)) {
            return false;
        }
        if (!Utils.isEmpty(tvHospitalSimpleName.getText())) {
            return false;
        }
        if (!Utils.isEmpty(name)) {
            return false;
        }
        if (hospitalTypeSelectPop.getSelectedPosition() >= 0) {
            return false;
        }
        if (hospitalLevelSelectPop.getSelectedPosition() >= 0) {
            return false;
        }
        if (!Utils.isEmpty(editStudioFront.getText().toString().trim())) {
            return false;
        }
        if (!Utils.isEmpty(editStudioNum.getText().toString().trim())) {
            return false;
        }
        if (provinceSelectPop.getSelectedPosition() >= 0) {
            return false;
        }
        if (citySelectPop.getSelectedPosition() >= 0) {
            return false;
        }
        if (!Utils.isEmpty(editHospitalAddress.getText().toString())) {
            return false;
        }
        if (!Utils.isEmpty(logoPath)) {
            return false;
        }
        if (!Utils.isEmpty(editHospitalDes.getText().toString().trim())) {
            return false;
        }

        if (!Utils.isEmpty(tvContactPerson.getText().trim())) {
            return false;
        }
        // The contact number counts as content only when it differs from the logged-in user's
        // mobile; for example, the untouched prefilled value returns true here.
        if (!Utils.isEmpty(tvContactNum.getText().trim()) && !tvContactNum.getText().trim().equals(User.getUser().mobile)) {
            return false;
        }
        return true;
    }

    @Override
    public void onConfirm(View target, View mClickTarget) {
        // Reached only from the confirm dialog's quit button, so it leaves without saving
        // anything.
        finish();
    }

    @Override
    public void close() {
        // Runs when the success dialog closes: it finishes this page, posts ACTION_CLOSE_PAGE so
        // other pages listening on EventBus can close, then opens the result page.
        finish();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
        openActivity(ApplyInResultActivity.class);
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right action opens the application agreement.
        openActivity(ApplyInAgreementActivity.class);
    }

    @Override
    public void back() {
        // TitleBar's own back callback uses the same quit check as the back key and the back icon.
        showConfirmDialog(null, getString(R.string.apply_quit_msg));
    }
}
