/*
 * Runs the form a doctor fills in to apply: text fields, a title picked from a popup list, a
 * landline split into area code and number, and five uploaded photos. Tapping an image view stores
 * its id in mSelectId and opens a picture picker. The picked file is copied to a temp file,
 * uploaded with Api.uploadFile, and on success the returned value is kept in one of five fields
 * and shown in that view. getRequestData checks everything in a fixed order and builds the
 * applicationEnter request, which is either sent after a prompt or handed on to
 * ApplyDoctorInforMoreActivity. Back presses go through isCanClose, and onDestroy deletes the temp
 * files.
 */
package com.ralrobex.health.doctor.activities;

import android.Manifest;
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
import com.ralrobex.health.doctor.utils.ImageLoader;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.SelectListPop;
import com.ralrobex.health.doctor.widget.CommitPromptDialog;
import com.ralrobex.health.doctor.widget.CommitSuccessDialog;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.TakePictureDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 医生入驻
 */
public class ApplyDoctorInfoActivity extends BaseActivity implements
        TakePictureDialog.OnSelectPictureListener,
        View.OnClickListener,
        SelectListPop.OnItemSelectedListener,
        CommitSuccessDialog.CloseListener,
        OnConfirmClickListener, TitleBar.OnRightClickLisenner
{

    /**
     * ButterKnife fills these view fields in onCreate through ApplyDoctorInfoActivity_ViewBinding,
     * so they are null until then.
     */
    @BindView(R.id.tv_name)
    CommonInertView tvName;
    @BindView(R.id.tv_hospital)
    CommonInertView tvHospital;
    @BindView(R.id.tv_doctor_office)
    CommonInertView tvDoctorOffice;
    @BindView(R.id.tv_doctor_type)
    CommonInertTextView tvDoctorType;
    @BindView(R.id.edit_studio_front)
    EditText editStudioFront;
    @BindView(R.id.edit_studio_num)
    EditText editStudioNum;
    @BindView(R.id.tv_contact_num)
    CommonInertView tvContactNum;
    @BindView(R.id.img_licenseCertificate1)
    ImageView imgLicenseCertificate1;
    @BindView(R.id.img_licenseCertificate2)
    ImageView imgLicenseCertificate2;
    @BindView(R.id.img_qualifiCertificate1)
    ImageView imgQualifiCertificate1;
    @BindView(R.id.img_qualifiCertificate2)
    ImageView imgQualifiCertificate2;
    @BindView(R.id.img_take_identify)
    ImageView img_take_identify;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_more_infor)
    Button btnMoreInfor;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Id of the image view tapped last. Both uploadAvatar and onRequestSuccess branch on it, so it
     * must still hold that id when the upload response arrives.
     */
    private int mSelectId;
    /**
     * Stays null until the first layout pass of tvDoctorType, where it is created.
     */
    public SelectListPop mSelectListPop;
    CommitPromptDialog mCommitPromptDialog;
    TakePictureDialog mTakePictureDialog;
    CommitSuccessDialog mCommitSuccessDialog;
    ConfirmDialog mConfirmDialog;
    /**
     * Upload results, one per required image. Empty means not uploaded yet, and isCanClose and
     * getRequestData both test them.
     */
    String idCardFrontImg, idCardBackImg, licenseCertificateImg, qualifiCertificateImg, handheldIdCardImg;
    /**
     * Set to false once applicationEnter succeeds; after that onKeyDown swallows every back press.
     */
    boolean canClose = true;//点击返回键是否可以退出页面

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_doctor);
        // Must come before initParams, which uses the bound views straight away.
        ButterKnife.bind(this);
        initParams();
    }

    private void initParams()
    {
        mTakePictureDialog = new TakePictureDialog();
        mTakePictureDialog.setOnSelectPictureListener(this);
        titleBar.setOnRightClickLisenner(this);
        // The title bar's back icon takes the same confirmation path as the hardware back key in
        // onKeyDown.
        titleBar.getBackImageView().setOnClickListener(v -> {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
        });
        imgLicenseCertificate1.setOnClickListener(this);
        imgLicenseCertificate2.setOnClickListener(this);
        imgQualifiCertificate1.setOnClickListener(this);
        imgQualifiCertificate2.setOnClickListener(this);
        img_take_identify.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btnMoreInfor.setOnClickListener(this);
        // Prefills the user's own mobile number; isCanClose counts this exact value as untouched.
        tvContactNum.setText(User.getUser().mobile);
        mCommitPromptDialog = new CommitPromptDialog();
        // The prompt's commit button builds the request again and sends it. btn_commit has already
        // checked that getRequestData is non-null before showing this dialog.
        mCommitPromptDialog.setCommitLisener(v -> {
            request(getRequestData());
            mCommitPromptDialog.dismiss();
        });
        mCommitSuccessDialog = new CommitSuccessDialog();
        mCommitSuccessDialog.setCloseListener(this);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        // The popup is built in the first global layout callback, so tvDoctorType.getValueWidth()
        // is read after the view has been laid out. Clicks on tvDoctorType are wired only here,
        // because onClick needs the popup.
        tvDoctorType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mSelectListPop = new SelectListPop(ApplyDoctorInfoActivity.this, tvDoctorType.getValueWidth());
                mSelectListPop.setType(1);
                mSelectListPop.setOnItemSelectedListener(ApplyDoctorInfoActivity.this);
                tvDoctorType.setOnClickListener(ApplyDoctorInfoActivity.this);
                // Removing the listener keeps later layout passes from building another popup.
                tvDoctorType.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Set by take_photo and cleared in onActivityResult or when a permission is refused. While it
     * is set, select_photo requests are ignored.
     */
    boolean isTakingPhoto;
    /**
     * Every image slot opens this same picker; showSelect only forwards to it.
     */
    public void showPicturePicker() {
        MyX5WebChromeClient.showPicExplore(this);
    }
    private void showSelect()
    {
        showPicturePicker();
    }

    @Override
    public void take_photo() {
        isTakingPhoto = true;
        // Asks for camera and storage permission together under request code 272.
        requestPermission(272, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void unGrantedPermission() {
        super.unGrantedPermission();
        // A refused permission brings no activity result, so the photo-taking state ends here.
        isTakingPhoto = false;
    }

    @Override
    public void select_photo() {
        if (isTakingPhoto){
            return;
        }
        // Only storage permission is needed to pick an existing picture, under request code 273.
        requestPermission(273, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void writeGranted() {
        ImageLoader.load(this, 1, false, false);
    }

    @Override
    public void cameraGranted() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, cancellations included, so picking is never blocked after the
        // picker returns.
        isTakingPhoto = false;
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK){
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used. Above API 28 the Android Q path from
            // PictureSelector is taken; otherwise the plain path.
            String path = Build.VERSION.SDK_INT > 28 ? mediaList.get(0).getAndroidQToPath() : mediaList.get(0).getPath();
            uploadAvatar(path);
        }else if (requestCode == 272 && resultCode == 273 ){
            finish();
            ApplicationEnterBean applicationEnterBean = new ApplicationEnterBean();
            applicationEnterBean.setResult(1);
            Bundle extras = new Bundle();
            extras.putParcelable("ApplicationEnterBean", applicationEnterBean);
            openActivity(ApplyInResultActivity.class, extras);
        }
    }

    /**
     * Builds a temp file name from the selected view's hashCode; a hash of 123456 gives <external
     * storage>/Pictures/123456.JPG. Each slot therefore reuses one file, which deleteFile can find
     * again. An unknown mSelectId returns without uploading.
     */
    private void uploadAvatar(String path)
    {
        String fromPath = null;
        if (mSelectId == R.id.img_licenseCertificate1)
        {
            fromPath = "/Pictures/" + imgLicenseCertificate1.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_licenseCertificate2)
        {
            fromPath = "/Pictures/" + imgLicenseCertificate2.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_qualifiCertificate1)
        {
            fromPath = "/Pictures/" + imgQualifiCertificate1.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_qualifiCertificate2)
        {
            fromPath = "/Pictures/" + imgQualifiCertificate2.hashCode() + ".JPG";
        } else if (mSelectId == R.id.img_take_identify)
        {
            fromPath = "/Pictures/" + img_take_identify.hashCode() + ".JPG";
        }else {
            return;
        }
        // BitmapUtil writes the file to upload at the destination path and returns it; a null or
        // missing result skips the upload.
        File file = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + fromPath);
        RequestData options = new RequestData(Api.uploadFile);
        if (file != null && file.exists())
        {
            options.addFile("file", file);
            options.addNVP("type", "1_10");
            options.addNVP("fromId", User.getUser().uid);
            uploadFile(options);
            // The progress shown here is closed in onRequestSuccess.
            showProgress("正在上传文件");
        } else
        {
            // On failure only a debug log is written; the user sees no message.
            Utils.debug("文件不存在");
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each image case stores the id before opening the picker, because the upload and its
        // response are routed by mSelectId.
        switch (v.getId())
        {
            case R.id.img_licenseCertificate1:
                mSelectId = R.id.img_licenseCertificate1;
                showSelect();
                break;
            case R.id.img_licenseCertificate2:
                mSelectId = R.id.img_licenseCertificate2;
                showSelect();
                break;
            case R.id.img_qualifiCertificate1://电子版，医生执业证照片
                mSelectId = R.id.img_qualifiCertificate1;
                showSelect();
                break;
            case R.id.img_qualifiCertificate2:
                mSelectId = R.id.img_qualifiCertificate2;
                showSelect();
                break;
            case R.id.img_take_identify://电子版,手持身份证照片
                mSelectId = R.id.img_take_identify;
                showSelect();
                break;
            case R.id.tv_doctor_type:
                // Toggles the popup and passes it the current text to show as selected.
                if (!mSelectListPop.isShowing())
                {
                    mSelectListPop.showBottom(tvDoctorType.getEditValue());
                } else
                {
                    mSelectListPop.dismiss();
                }
                break;
            case R.id.btn_commit:
                // Validation runs here only to show the first error toast and block the prompt;
                // the prompt's commit builds the request again.
                if (getRequestData() == null)
                {
                    return;
                }
                // The isAdded guard keeps a quick double tap from adding the same dialog fragment
                // twice.
                if (!mCommitPromptDialog.isAdded())
                {
                    mCommitPromptDialog.show(getSupportFragmentManager(), "commintPromptDialog");
                }
                break;
            case R.id.btn_more_infor:
                RequestData requestData = getRequestData();
                if (requestData == null)
                {
                    return;
                }
                Bundle dataBund = new Bundle();
                SerializableMap myMap = new SerializableMap();
                // Only the request's name-value pairs are passed on, wrapped in SerializableMap so
                // they fit in the Bundle.
                myMap.setMap(requestData.getNVPS());
                dataBund.putSerializable("requestData", myMap);
                // Request code 272 is what onActivityResult matches to handle this screen's
                // result.
                openActivityForresult(ApplyDoctorInforMoreActivity.class, dataBund,272);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response)
    {
        super.onRequestSuccess(api, response);
        // Progress closes for every response, failed ones included. Only successful responses
        // change state.
        closeProgress();
        if (response.isSuccess())
        {
            if (api.equals(Api.uploadFile))
            {
                // Mapping: licenseCertificate1 → idCardFrontImg, licenseCertificate2 →
                // idCardBackImg, qualifiCertificate1 → licenseCertificateImg, qualifiCertificate2
                // → qualifiCertificateImg, take_identify → handheldIdCardImg. Glide shows the
                // returned value in the view and uses the same placeholder while loading and on
                // error.
                if (mSelectId == R.id.img_licenseCertificate1)
                {
                    idCardFrontImg = response.data;
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgLicenseCertificate1);
                } else if (mSelectId == R.id.img_licenseCertificate2)
                {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgLicenseCertificate2);
                    idCardBackImg = response.data;
                } else if (mSelectId == R.id.img_qualifiCertificate1)
                {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgQualifiCertificate1);
                    licenseCertificateImg = response.data;
                } else if (mSelectId == R.id.img_qualifiCertificate2)
                {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgQualifiCertificate2);
                    qualifiCertificateImg = response.data;
                } else if (mSelectId == R.id.img_take_identify)
                {
                    GlideUtils.loadCommenImage(this, response.data, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, img_take_identify);
                    handheldIdCardImg = response.data;
                }
            } else if (api.equals(Api.applicationEnter))
            {
                // After a successful submit the back key is blocked; the success dialog's close()
                // is the way out.
                canClose = false;
                if (!mCommitSuccessDialog.isAdded())
                {
                    mCommitSuccessDialog.show(getSupportFragmentManager(), "mCommitSuccessDialog");
                }
            }
        }
    }
    /**
     * Rebuilds the five temp file names from the same view instances that uploadAvatar used, so
     * the hash codes match. Names whose files were never written are skipped.
     */
    public void deleteFile(){
        String fromPath1 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgLicenseCertificate1.hashCode() + ".JPG";
        String fromPath2 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgLicenseCertificate2.hashCode() + ".JPG";
        String fromPath3 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgQualifiCertificate1.hashCode() + ".JPG";
        String fromPath4 = Environment.getExternalStorageDirectory() + "/Pictures/" + imgQualifiCertificate2.hashCode() + ".JPG";
        String fromPath5 = Environment.getExternalStorageDirectory() + "/Pictures/" + img_take_identify.hashCode() + ".JPG";
        File file1 = new File(fromPath1);
        File file2 = new File(fromPath2);
        File file3 = new File(fromPath3);
        File file4 = new File(fromPath4);
        File file5 = new File(fromPath5);
        if (file1.exists()){
            file1.delete();
        }
        if (file2.exists()){
            file2.delete();
        }
        if (file3.exists()){
            file3.delete();
        }
        if (file4.exists()){
            file4.delete();
        }
        if (file5.exists()){
            file5.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteFile();
    }

    /**
     * Returns true only when every field is empty (the contact number may still hold the profile
     * value), no title is selected and no image has been uploaded. Any entered value makes exit
     * ask for confirmation.
     */
    private boolean isCanClose()
    {
        String name = tvName.getText();
        String hospital = tvHospital.getText();
        // -1 means no title has been picked; getRequestData uses the same test.
        int doctorType = mSelectListPop.getSelectedPosition();
        String doctorOffice = tvDoctorOffice.getText();
        String studioFront = editStudioFront.getText().toString().trim();
        String studioNum = editStudioNum.getText().toString().trim();
        if (!Utils.isEmpty(hospital))
        {
            return false;
        }
        if (!Utils.isEmpty(name))
        {
            return false;
        }
        if (doctorType != -1)
        {
            return false;
        }
        if (!Utils.isEmpty(doctorOffice))
        {
            return false;
        }
        String contactNum = tvContactNum.getText();
        // A contact number equal to the profile mobile counts as untouched; any other non-empty
        // value blocks a silent close.
        if (!Utils.isEmpty(contactNum) && !contactNum.equals(User.getUser().mobile))
        {
            return false;
        }
        if (!Utils.isEmpty(studioFront))
        {
            return false;
        }
        if (!Utils.isEmpty(studioNum))
        {
            return false;
        }
        if (!Utils.isEmpty(idCardFrontImg))
        {
            return false;
        }
        if (!Utils.isEmpty(idCardBackImg))
        {
            return false;
        }
        if (!Utils.isEmpty(handheldIdCardImg))
        {
            return false;
        }
        if (!Utils.isEmpty(licenseCertificateImg))
        {
            return false;
        }
        if (!Utils.isEmpty(qualifiCertificateImg))
        {
            return false;
        }
        return true;
    }

    /**
     * Returns null at the first failed check, after a toast, so the user sees one message at a
     * time. Checks run in this order: hospital, name, title, department, mobile, area code,
     * landline, then the five images.
     */
    private RequestData getRequestData()
    {
        String name = tvName.getText();
        String hospital = tvHospital.getText();
        int doctorType = mSelectListPop.getSelectedPosition();
        String doctorOffice = tvDoctorOffice.getText();
        String studioFront = editStudioFront.getText().toString().trim();
        String studioNum = editStudioNum.getText().toString().trim();
        if (Utils.isEmpty(hospital))
        {
            showToast("请填写医院");
            return null;
        }
        if (Utils.isEmpty(name))
        {
            showToast("请填写姓名");
            return null;
        }
        if (doctorType == -1)
        {
            showToast("请填写职称");
            return null;
        }
        if (Utils.isEmpty(doctorOffice))
        {
            showToast("请填写科室");
            return null;
        }
        String contactNum = tvContactNum.getText();
        // The contact number must pass Utils.isMobile, which is stricter than the emptiness checks
        // on the other fields.
        if (!Utils.isMobile(contactNum))
        {
            showToast("请填写正确的手机号");
            return null;
        }
        if (Utils.isEmpty(studioFront))
        {
            showToast("请填写区号");
            return null;
        }
        if (Utils.isEmpty(studioNum))
        {
            showToast("请填写固定电话");
            return null;
        }
        if (Utils.isEmpty(idCardFrontImg))
        {
            showToast("请上传身份证人像面照片");
            return null;
        }
        if (Utils.isEmpty(idCardBackImg))
        {
            showToast("请上传身份证国徽面照片");
            return null;
        }
        if (Utils.isEmpty(handheldIdCardImg))
        {
            showToast("请上传手持身份证照片");
            return null;
        }
        if (Utils.isEmpty(licenseCertificateImg))
        {
            showToast("请上传执业医师证");
            return null;
        }
        if (Utils.isEmpty(qualifiCertificateImg))
        {
            showToast("请上传医师资格证");
            return null;
        }
        // deptPhone joins the two landline parts with a hyphen, so "020" and "1234567" give
        // "020-1234567". titleCode is the popup's selected position, not the label text.
        return RequestData.newInstance(Api.applicationEnter)
                .addNVP("eaType", 1)
                .addNVP("hosName", hospital)
                .addNVP("mobile", contactNum)
                .addNVP("deptPhone", studioFront + "-" + studioNum)
                .addNVP("linkMan", name)
                .addNVP("titleCode", doctorType)
                .addNVP("deptName", doctorOffice)
                .addNVP("idCardImg1", idCardFrontImg)
                .addNVP("idCardImg2", idCardBackImg)
                .addNVP("idCardImg3", handheldIdCardImg)
                .addNVP("source", 1)
                .addNVP("licenseCertificate2", licenseCertificateImg)
                .addNVP("qualifiCertificate2", qualifiCertificateImg);
    }

    @Override
    public void onSelected(Object bean)
    {
        // Only ListSelectBean is handled. Just the label is shown here; the selected index is read
        // from the popup later.
        if (bean instanceof SelectListPop.ListSelectBean)
        {
            SelectListPop.ListSelectBean listSelectBean = (SelectListPop.ListSelectBean) bean;
            tvDoctorType.setText(listSelectBean.msg);
        }
    }

    private void showConfirmDialog(View v, String tips)
    {
        // Closes at once when nothing has been entered. Otherwise the dialog asks to continue or
        // exit, and onConfirm finishes the activity.
        if (isCanClose())
        {
            finish();
        } else
        {
            if (mConfirmDialog != null && !mConfirmDialog.isAdded())
            {
                mConfirmDialog.setMessage(tips)
                        .setNoMsg("继续填写")
                        .setYesMsg("退出").show(getSupportFragmentManager(), "ConfirmDialog", v);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed. After a submit it does nothing; before that it goes to
        // the exit confirmation. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canClose)
        {
            //do nothing
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showConfirmDialog(null, getString(R.string.apply_quit_msg));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void close()
    {
        // Finishes this page, posts ACTION_CLOSE_PAGE on EventBus for other subscribers, then
        // opens ApplyInResultActivity without extras.
        finish();
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CLOSE_PAGE));
        openActivity(ApplyInResultActivity.class);
    }


    @Override
    protected int getStatusColor()
    {
        // Returns a color resource id that BaseActivity uses for the status bar.
        return R.color.white;
    }

    @Override
    public void onConfirm(View v1, View mv)
    {
        finish();
    }

    @Override
    public void onCancel(View v)
    {
    }

    @Override
    public void onRightClick(View v)
    {
        // The title bar's right button opens the agreement page without leaving this form.
        openActivity(ApplyInAgreementActivity.class);
    }
}
