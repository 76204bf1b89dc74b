/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, avatar and whether a
 * password is set. Taps in onViewClicked open editor screens, a sex dialog, a date picker or a
 * picture dialog, and the choices go to the server through request or uploadFile. onRequestSuccess
 * writes accepted values back into User.getUser() and notifies the application's user observable.
 * An avatar change takes two requests in order: uploadFile returns a URL, which uploadImagePic
 * then sends to changeUserInfo. isUploading is set before an upload starts and cleared by the
 * upload callbacks or when no upload can start; while it is set, back and the title bar button
 * refuse to close the screen.
 */
package com.ralrobex.health.doctor.activities.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.DatePickUtils;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ImageLoader;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.SelectSexDialog;
import com.ralrobex.health.doctor.widget.TakePictureDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Implements the three dialog listeners so that sex, birthday and picture choices come back here
 * through selectedt, selelectData, take_photo and select_photo.
 */
public class UserInfoActivity extends BaseActivity implements SelectSexDialog.OnSelectSexListener, DatePickUtils.OnDateSelectListener, TakePictureDialog.OnSelectPictureListener {
    @BindView(R.id.activity_user_info_image)
    ImageView mUserImage;
    @BindView(R.id.activity_user_info_name)
    TextView mUserName;
    @BindView(R.id.activity_user_info_sex)
    TextView mSex;
    @BindView(R.id.activity_user_info_birth)
    TextView mBirth;
    @BindView(R.id.activity_user_info_phone)
    TextView mPhone;
    @BindView(R.id.activity_user_info_password)
    TextView mPassword;
    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    @BindView(R.id.activity_user_info_edit_password)
    View layoutPwd;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_address_manage)
    TextView tvAddressManage;

    /**
     * Both dialogs stay null for a NoLoginUser, because initView returns before creating them;
     * selectSex and showPicturePickView check for null before showing.
     */
    private SelectSexDialog mSelectSexDialog;
    TakePictureDialog mTakePictureDialog;
    
    /**
     * Set only in cameraGranted; the REQUEST_CODE_CAPTURE branch of onActivityResult reads the
     * captured photo path from it.
     */
    private MediaStoreCompat mMediaStoreCompat;

    @Override
    protected void initChildView() {
        // Views are bound before getUserPassInfo and initView run, because both lead to code that
        // touches the bound fields; the getUserInfo reply later toggles layoutPwd and
        // tvSetPassword.
        this.setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        getUserPassInfo();
        initView();
    }

    private void initView() {
        User user = User.getUser();
        // A NoLoginUser keeps the layout's default texts and gets no dialogs and no title bar
        // listener.
        if (user instanceof NoLoginUser) {
            return;
        }

        if (Utils.isBlank(user.nickname)) {
            mUserName.setText("请填写");
        } else {
            mUserName.setText(user.nickname);
        }

        // Code 0 shows 女, 1 shows 男 and 2 shows the 请选择 prompt; a negative value or any other code
        // leaves the text as the layout set it.
        if (user.sex >= 0) {

            if (user.sex == 0) {
                mSex.setText("女");
            } else if (user.sex == 1) {
                mSex.setText("男");
            } else if (user.sex == 2) {
                mSex.setText("请选择");
            }
        }
        // -1 marks an unset birthday; any other value is passed to the Utils.ymd formatter.
        if (user.birthday == -1) {
            mBirth.setText("请选择");
        } else {
            mBirth.setText(Utils.ymd.format(user.birthday));
        }
        GlideUtils.loadCircleImage(this, user.avatarUrl, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, mUserImage);
       
        mPhone.setText(Utils.changePhoneNumToSecrit(user.mobile));
        mSelectSexDialog = new SelectSexDialog().setOnSelectSexListener(this);
        mTakePictureDialog = new TakePictureDialog().setOnSelectPictureListener(this);

        // The title bar's share image serves as the close button on this screen and is blocked in
        // the same way as onBackPressed while an avatar upload runs.
        titleBar.getShareImageView().setOnClickListener(v -> {
            if (isUploading){
                showToast("正在上传头像,请稍后");
            } else {
                finish();
            }
        });
    }

    @OnClick({R.id.activity_user_info_head, R.id.activity_user_info_edit_name,
            R.id.activity_user_info_edit_sex, R.id.activity_user_info_edit_birth,
            R.id.activity_user_info_edit_password, R.id.activity_user_info_edit_phone,R.id.tv_set_password,
            R.id.tv_address_manage
    })
    public void onViewClicked(View view) {
        // tv_set_password and the password row both open ChangePasswordActivity.
        // activity_user_info_edit_phone is bound to this method but falls through to default, so
        // tapping it does nothing.
        switch (view.getId()) {
            case R.id.activity_user_info_edit_name:
                startActivityForResult(getIntent(UserEditNameActivity.class), Constants.ActivityResultCode.SETTING_EDIT_NAME);
                break;
            case R.id.activity_user_info_edit_birth:
                selectBirth();
                break;
            case R.id.activity_user_info_edit_sex:
                selectSex();
                break;
            case R.id.tv_set_password:
            case R.id.activity_user_info_edit_password:
                openActivityForresult(ChangePasswordActivity.class);
                break;
            case R.id.activity_user_info_head:
                selectImage();
                break;
            case R.id.tv_address_manage:
                openActivity(AddressManagerActivity.class);
                break; 
            default:
                break;
        }
    }

    /**
     * Only 0 and 1 are sent. Any other code, for example 2, returns without a request or a
     * progress dialog. The reply is handled in onRequestSuccess under Api.changeUserInfo.
     */
    private void requestSetSex(int sex) {
        if (sex != 0 && sex != 1) {
            return;
        }
        RequestData data = new RequestData(Api.changeUserInfo);
        data.addNVP("sex", sex);
        request(data);
        showProgress("正在设置...");
    }

    private void requestSetBirthDay(long birthDay) {
        // birthDay is the value Utils.parseDate1 gives for the text picked in the date picker.
        RequestData data = new RequestData(Api.changeUserInfo);
        data.addNVP("birthday", birthDay);
        request(data);
        showProgress("正在设置...");
    }
    private void uploadAvatar(String path){
        // The resized copy is written to the same path under external Pictures on every call. A
        // null or missing file starts no request, logs and clears isUploading.
        File file = path == null ? null : BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + "/Pictures/doctor.png");
        RequestData data = new RequestData(Api.uploadFile);
        if (file != null && file.exists()) {
            data.addFile("file", file);
            data.addNVP("type", 1);
            // type 1 and fromId go with the file. The reply comes back in onRequestSuccess as
            // Api.uploadFile, with the stored URL in response.data.
            data.addNVP("fromId", User.getUser().uid);
            uploadFile(data);
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");
            isUploading = false;
        }
    }

    /**
     * Second step of an avatar change: saves the URL returned by uploadFile as the profile's
     * avatarUrl.
     */
    private void uploadImagePic(String path) {
        RequestData data = new RequestData(Api.changeUserInfo);
        data.addNVP("avatarUrl", path);
        data.addNVP("fromId", User.getUser().uid);
        request(data);
        showProgress("正在设置...");
    }

    /**
     * Becomes true when a chosen or captured image starts its upload. Only the uploadFile outcomes
     * or a skipped upload clear it; the follow-up changeUserInfo request does not.
     */
    boolean isUploading;
    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Each of avatarUrl, sex and birthday is copied into the cached user only when the reply
        // data has it with a non-null value, so a reply about one field leaves the others as they
        // were. sex and birthday arrive as strings and are parsed, so a non-numeric value throws
        // NumberFormatException.
        if (api.equals(Api.changeUserInfo)) {
            if (response.code == 0) {
                User mUser = User.getUser();
                if (GsonUtils.has(response.data, "avatarUrl") && GsonUtils.parseString(response.data, "avatarUrl") != null) {
                    mUser.avatarUrl = GsonUtils.parseString(response.data, "avatarUrl");
                }
                if (GsonUtils.has(response.data, "sex") && GsonUtils.parseString(response.data, "sex") != null) {
                    mUser.sex = Integer.parseInt(GsonUtils.parseString(response.data, "sex"));
                }
                if (GsonUtils.has(response.data, "birthday") && GsonUtils.parseString(response.data, "birthday") != null) {
                    mUser.birthday = Long.parseLong(GsonUtils.parseString(response.data, "birthday"));
                }
                if (mUser != null) {
                    // Stores the same user object as the current user and passes it to
                    // mUserObservable's listeners.
                    User.setCurrentUser(mUser);
                    MeApplication.getApplication().mUserObservable.notifyChanged(mUser);
                   
                }
                closeProgressDelay(null);
            } else {
                closeProgress();
                showToast(response.msg);
            }
        } else if (api.equals(Api.uploadFile)) {
            isUploading = false;
            if (response.code == 0) {
                GlideUtils.loadCircleImage(this, response.data,  R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu,mUserImage);
                User.getUser().avatarUrl = response.data;
                SharePreferenceHelp.getInstance(this).setStringValue("avatarUrl", response.data);
                uploadImagePic(response.data);
            } else {
                showToast("头像上传失败，稍后再试...");
                closeProgress();
            }
        } else if(api.equals(Api.getUserInfo)){
            if(response.isSuccess()){
                User bean = GsonUtils.parseObject(response.data,User.class);
                if(bean.isPwdSet==0){ //0 未设置 1 设置
                    SharePreferenceHelp.getInstance(this).setBooleanValue("isPassed", false);
                    layoutPwd.setVisibility(View.GONE);
                    tvSetPassword.setVisibility(View.VISIBLE);
                }else{
                    tvSetPassword.setVisibility(View.GONE);
                    layoutPwd.setVisibility(View.VISIBLE);
                    SharePreferenceHelp.getInstance(this).setBooleanValue("isPassed", true);
                }
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        // The progress dialog closes for any API. Only changeUserInfo shows the server message,
        // and an upload error also releases the back-button lock.
        closeProgress();
        if (api.equals(Api.changeUserInfo)) {
            showToast(response.msg);
        } else if (Api.uploadFile.equals(api)) {
            isUploading = false;
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException response) {
        // BaseActivity handles the exception first, then the upload lock is released so the screen
        // can close.
        super.onRequestException(api, response);
        if (Api.uploadFile.equals(api)) {
            isUploading = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (isUploading){
            showToast("正在上传头像,请稍后");
        } else {
            super.onBackPressed();
        }
    }

    private void selectSex() {
        // The isAdded check stops a quick second tap from adding the same fragment again.
        if (mSelectSexDialog != null && !mSelectSexDialog.isAdded())
            mSelectSexDialog.show(getSupportFragmentManager(), "mSelectSexDialog");
    }

    private void selectBirth() {
        DatePickUtils.getTimePicker(this, this).show();
    }

    private void selectImage() {
        showPicturePickView();
    }
    
    private void showPicturePickView() {
        // A picture dialog already on screen is dismissed before show is called again.
        if (mTakePictureDialog != null && mTakePictureDialog.getDialog() != null && mTakePictureDialog.getDialog().isShowing()) {
            mTakePictureDialog.dismiss();
        }
        if (mTakePictureDialog == null) return;
        mTakePictureDialog.show(getSupportFragmentManager(), "takePictureDialog");
    }

    boolean isTakingPhoto;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result ends the photo-taking state, so select_photo can run again.
        isTakingPhoto = false;
        // For a gallery pick, only the first returned URI is used; it is resolved to a file path
        // and uploaded.
        if (requestCode == ImageLoader.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            List<Uri> uriList = Matisse.obtainResult(data);
            if (uriList != null && uriList.size() > 0) {
                Uri uri = Matisse.obtainResult(data).get(0);
                if (uri != null) {
                    String path = ImageLoader.getRealPathFromUri(this, uri);
                    isUploading = true;
                    uploadAvatar(path);
                }
            }
        } else if (requestCode == ImageLoader.REQUEST_CODE_CAPTURE) {
            // The captured file is read, rotated if needed and rewritten inside ThreadUtil.run.
            // Control then returns to the UI thread for the upload.
            final String photoPath = mMediaStoreCompat.getCurrentPhotoPath();
            if (resultCode == Activity.RESULT_OK && photoPath != null) {
                isUploading = true;
                ThreadUtil.run(() -> {
                    FileOutputStream fileOutputStream = null;
                    try {
                        //进行图片旋转
                        File file = new File(photoPath);
                        Matrix matrix = new Matrix();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        String path = file.getAbsolutePath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                        // degree only flags that a rotation was asked for, and the angle itself
                        // sits in matrix. For ORIENTATION_ROTATE_90, a 4000x3000 photo becomes a
                        // 3000x4000 bitmap that overwrites the file as JPEG at quality 100.
                        // ORIENTATION_NORMAL or any other tag leaves the file as it was taken.
                        int degree = 0;
                        ExifInterface exifInterface = new ExifInterface(path);
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                degree = 1;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                degree = 1;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                degree = 1;
                                break;
                            default:
                                break;
                        }
                        if (degree != 0) {
                            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            fileOutputStream = new FileOutputStream(file);
                            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            newBitmap.recycle();
                        }
                        // uploadAvatar shows progress, so it is posted back to the UI thread. It
                        // reads the same path, which now holds the rotated image when a rotation
                        // was needed.
                        runOnUiThread(() -> uploadAvatar(photoPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a read or write failure nothing is uploaded, and the back lock is
                        // released on the UI thread.
                        runOnUiThread(() -> isUploading = false);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if(resultCode == 272){
            tvSetPassword.setVisibility(View.GONE);
            layoutPwd.setVisibility(View.VISIBLE);
            SharePreferenceHelp.getInstance(this).setBooleanValue("isPassed", true);
                  
        }
        // This check runs for any requestCode, after the branches above. A result code equal to
        // SETTING_EDIT_NAME carries the new nickname in the name extra, which is shown here
        // without a request from this screen.
        if (resultCode == Constants.ActivityResultCode.SETTING_EDIT_NAME) {
            String name = data.getStringExtra("name");
            mUserName.setTextColor(ContextCompat.getColor(this, R.color.color_11));
            mUserName.setText(name);
        }
    }

    @Override
    public void selectedt(SelectSexDialog.Sex sex) {
        // The label changes at once, although requestSetSex sends only codes 0 and 1.
        requestSetSex(sex.code);
        mSex.setText(sex.codeValue);
    }

    @Override
    public void selelectData(Date date, String s) {
        // The picker's formatted text s drives both the label and the request. An empty s changes
        // nothing, and the Date argument is not used.
        if (!TextUtils.isEmpty(s)) {
            mBirth.setText(s);
            requestSetBirthDay(Utils.parseDate1(s));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker that selectBirth obtained from DatePickUtils.
        DatePickUtils.releaseTimePicker();
    }

    @Override
    public void take_photo() {
        // While this is set, select_photo is ignored until onActivityResult, or a refused
        // permission, clears it, so camera and gallery requests do not overlap.
        isTakingPhoto = true;
        requestPermission(PERMISSION_CODE_CAMARA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void unGrantedPermission() {
        super.unGrantedPermission();
        // A refused permission brings no activity result, so the photo-taking state ends here.
        isTakingPhoto = false;
    }

    @Override
    public void select_photo() {
        if (isTakingPhoto) return;
        requestPermission(PERMISSION_CODE_WRITE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void cameraGranted() {
        // Starts the capture through ImageLoader and keeps the returned MediaStoreCompat for the
        // capture branch of onActivityResult.
        mMediaStoreCompat = ImageLoader.loadCapture(this);
    }

    @Override
    protected void writeGranted() {
        LogUtil.d("writeGranted", "writeGranted.....");
        // Opens the ImageLoader picker. The REQUEST_CODE_CHOOSE branch of onActivityResult reads
        // its result through Matisse.
        ImageLoader.load(this, 1, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getUserPassInfo() {
        // passId is read from preferences and defaults to an empty string. The reply is handled in
        // the getUserInfo branch of onRequestSuccess.
        request(RequestData.newInstance(Api.getUserInfo)
                .addNVP("passId", SharePreferenceHelp.getInstance(this).getStringValue("passId", "")));
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }
}
