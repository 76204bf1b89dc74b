/*
 * Shows a poster image for a doctor, a record, or both, and shares or saves it. After the first
 * layout pass, the intent's "doctor" and "record" extras each start an asynchronous image build.
 * onLoadFinish shows each finished bitmap and keeps it as the share image. The buttons pass that
 * bitmap to UMShareUtil for a chosen SHARE_MEDIA target, or save it onto a white background in the
 * gallery on a background thread. The share callbacks drive a progress dialog, and a finished
 * share closes the screen and, for a doctor poster, calls requestAward.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.bean.RecordBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.OnLoadFinishListener;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.DoctorPicView;
import com.ralrobex.health.doctor.view.RecordView;
import com.ralrobex.health.doctor.view.TitleBar;
import com.shizhefei.view.largeimage.LargeImageView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 医生海报扫描
 */
public class PosterScanActivity extends BaseServiceActivity implements OnLoadFinishListener,
        UMShareListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pic_view)
    DoctorPicView mDoctorPicView;
    @BindView(R.id.record_view)
    RecordView mRecordView;
    @BindView(R.id.btn_cancel)
    TextView tvCancel;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.large_img)
    LargeImageView largeImg;
    @BindView(R.id.dialog_share_wx_sin)
    TextView dialogShareWxSin;
    @BindView(R.id.dialog_share_wx_qq)
    TextView dialogShareWxQq;
    @BindView(R.id.dialog_share_wx_k)
    TextView dialogShareWxK;
    @BindView(R.id.dialog_share_wx_p)
    TextView dialogShareWxP;
    @BindView(R.id.dialog_save_to_local)
    TextView dialogSaveToLocal;
    @BindView(R.id.dialog_share_wx)
    TextView dialogShareWx;
    /**
     * The poster subjects come from the intent; either one may be null.
     */
    Doctor mDoctor;
    RecordBean mRecordBean;
    /**
     * Null until onLoadFinish runs. Each call replaces it, so the image loaded last is the one
     * shared or saved.
     */
    Bitmap mShareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_scan);
        ButterKnife.bind(this);
        mDoctor = getIntent().getExtras().getParcelable("doctor");
        // Image building waits for the first global layout, once views have their sizes. The
        // listener removes itself so it runs only once.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mDoctor != null) {
                    mDoctorPicView.setVisibility(View.VISIBLE);
                    mDoctorPicView.setDoctor(mDoctor, PosterScanActivity.this);
                    mDoctorPicView.genaratePicsAsyn(mDoctor, PosterScanActivity.this);
                }

                // The record is read inside the layout callback, unlike the doctor. When a record
                // is present, the title changes to "炫耀一下".
                mRecordBean = getIntent().getExtras().getParcelable("record");
                if (mRecordBean != null) {
                    mRecordView.setVisibility(View.VISIBLE);
                    mRecordView.genaratePicsAsyn(mRecordBean, PosterScanActivity.this);
                    titleBar.showTitle("炫耀一下");
                }
            }
        });
    }

    @OnClick({R.id.dialog_share_wx_sin, R.id.dialog_share_wx_qq, R.id.dialog_share_wx_k, R.id
            .dialog_share_wx_p, R.id.dialog_save_to_local, R.id.dialog_share_wx, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_share_wx_sin://新浪微博
                UMShareUtil.doShareOnlyImage(this, mShareBitmap, SHARE_MEDIA.SINA, this);

                break;
            case R.id.dialog_share_wx_qq:
                UMShareUtil.doShareOnlyImage(this, mShareBitmap, SHARE_MEDIA.QQ, this);

                break;
            case R.id.dialog_share_wx_k://QQ空间
                UMShareUtil.doShareOnlyImage(this, mShareBitmap, SHARE_MEDIA.QZONE, this);
                break;
            case R.id.dialog_share_wx_p:
                UMShareUtil.doShareOnlyImage(this, mShareBitmap, SHARE_MEDIA.WEIXIN_CIRCLE, this);
                break;
            case R.id.dialog_save_to_local:
                // Drawing onto white and writing the file run off the UI thread, so the toast has
                // to be posted back to it.
                ThreadUtil.run(() -> {
                    //将截图保存到本地
                    Bitmap whiteBgBp = BitmapUtil
                            .drawableBitmapOnWhiteBg(this, mShareBitmap);
                    // The file is named after the doctor. With no doctor name, the record's hash
                    // code is used instead, or the current time when there is no record.
                    String picName = (mDoctor == null || Utils.isEmpty(mDoctor.dname))
                            ? "" + (mRecordBean != null ? mRecordBean.hashCode()
                                    : System.currentTimeMillis())
                            : mDoctor.dname;
                    BitmapUtil.saveImageToGallery(PosterScanActivity.this, whiteBgBp, picName);
                    runOnUiThread(() -> {
                        showToast("保存成功");
                    });
                });
                break;
            case R.id.dialog_share_wx:
                UMShareUtil.doShareOnlyImage(this, mShareBitmap, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to UMShareAPI before the base class, so a share that returns through
        // an activity result can report to this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadFinish(Bitmap bitmap) {
        // Runs once per finished image: it hides the progress bar and shows the bitmap in the
        // large image view.
        progressBar.hide();
        largeImg.setImage(bitmap);
        mShareBitmap = bitmap;

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showProgress("正在分享...");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        closeProgress();
        showToast("已分享");
        // A completed share closes the screen. The award request is sent only for a doctor poster,
        // with fixed arguments and the doctor id as a string.
        finish();
        if (mDoctor != null) {
            requestAward(4, 1, "" + mDoctor.did, 3L);
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        closeProgress();
        showToast(throwable.getMessage());
        Utils.warn(throwable.toString());

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        closeProgress();
        // Cancels from QQ do not show the cancelled toast.
        if (!share_media.equals(SHARE_MEDIA.QQ)) {
            showToast("您取消了分享");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still open when the screen leaves the foreground, such as
        // while another app handles the share.
        closeProgress();
    }
}
