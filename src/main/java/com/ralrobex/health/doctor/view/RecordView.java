/*
 * Builds a picture of a record by filling an inflated layout with user and record images, texts
 * and a QR code, then drawing that layout into a bitmap without showing it. genaratePicsAsyn sets
 * the texts and QR code, lays the layout out, and then chains two Glide loads: the user avatar
 * first, then the record image. When the second load ends, whether it succeeds or fails, the
 * rendered bitmap is passed to the listener. genaratePics renders the current state at once and
 * depends on an earlier layout pass, because it reads the measured size.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.RecordBean;
import com.ralrobex.health.doctor.interfaces.OnLoadFinishListener;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideCircleTransform;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class RecordView extends ConstraintLayout {
    ImageView imgRecordAvatar;
    ImageView imgUserAvatar;
    TextView tvRecordName,tvRecordDes,tvRecordValue,tvUserName;
    /**
     * The view that is measured, laid out and drawn; every bitmap is rendered from it rather than
     * from the RecordView itself.
     */
    View rootView;
    ImageView imgRecordCode;
    public RecordView(Context context) {
        super(context);
        initLayout(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    private void initLayout(Context context) {
        // Attaching the inflated views to this layout is what lets the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_record, this, true);
        rootView = findViewById(R.id.root_view);
        imgRecordAvatar = findViewById(R.id.img_record_avatar);
        imgUserAvatar = findViewById(R.id.img_user_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvRecordName = findViewById(R.id.tv_record_name);
        tvRecordDes = findViewById(R.id.tv_record_des);
        tvRecordValue = findViewById(R.id.tv_record_value);
        imgRecordCode = findViewById(R.id.img_record_code);
    }

    /**
     * 利用layout生成Bitmap
     */
    private Bitmap getLinearLayoutBitmap(View view) {
        // Reads the measured size, so the view must be measured first. An unmeasured view reports
        // 0, and Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Draws the view at its current layout, so each image view is captured with whatever it
        // shows at that moment.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 按屏幕大小自适应填充view
     */
    private void layoutView(final View v) {
        int measuredWidth = Utils.getScannerWidth(getContext());
        int measuredHeigth = Utils.getScannerHeight(getContext());
        v.layout(0, 0, measuredWidth, measuredHeigth);
        // The width is fixed EXACTLY, while the height may grow up to the second value, so the
        // layout wraps its content vertically within that bound.
        int specWidth = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        int specAtMost = MeasureSpec.makeMeasureSpec(measuredHeigth,
                MeasureSpec.AT_MOST);
        v.measure(specWidth, specAtMost);
        // The final layout uses the measured size, which is the size getLinearLayoutBitmap reads.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 生成Bitmap
     */
    public Bitmap genaratePics() {
        return getLinearLayoutBitmap(rootView);
    }

    /**
     * 填充数据，并执行回调
     */
    public void genaratePicsAsyn(RecordBean recordBean, OnLoadFinishListener listener) {
        // recordBean must not be null; its getters feed the views directly.
        tvUserName.setText(recordBean.getNickname());
        tvRecordName.setText(recordBean.getName());
        tvRecordDes.setText(recordBean.getRemark());
        tvRecordValue.setText("价值" + recordBean.getPrice()+"  仅剩" + recordBean.getStock());
        //生成二维码
        Bitmap qrcodeBitmap = CodeUtils.createImage(HostManager.HostList.BASE_HOST + "m/#/pages/vote/game/gameHome/index", 400, 400, null);
        imgRecordCode.setImageBitmap(qrcodeBitmap);
        // Lay out first, since cached images may call back before this method returns.
        layoutView(rootView);
        // The avatar is cropped to a circle. The record image load starts only from this request's
        // callbacks, so the listener is reached only after the second load ends, through one of
        // its four callbacks.
        Glide.with(getContext()).load(recordBean.getAvatarUrl())
                .apply(new RequestOptions().centerCrop().transform(new GlideCircleTransform(MeApplication.getApplication())))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the default picture is shown, and the record image loads with
                        // centerCrop, unlike the centerInside used after a successful avatar load.
                        imgUserAvatar.setImageResource(R.mipmap.yishengzhuye_yisheng_moren);
                        Glide.with(getContext()).load(HostManager.HostList.ImageBaseUrl + recordBean.getImg())
                                .apply(new RequestOptions().centerCrop())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        imgRecordAvatar.setImageResource(R.mipmap.yishengzhuye_yisheng_moren);
                                        if (listener != null) {
                                            // The bitmap is captured right after the image is set.
                                            // With no listener, false is returned and Glide
                                            // handles the result on the target itself.
                                            listener.onLoadFinish(getLinearLayoutBitmap(rootView));
                                            return true;
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        imgRecordAvatar.setImageDrawable(resource);
                                        if (listener != null) {
                                            listener.onLoadFinish(getLinearLayoutBitmap(rootView));
                                            return true;
                                        }
                                        return false;
                                    }
                                }).into(imgRecordAvatar);
                        // Returning true keeps Glide from replacing the default picture set above.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set by hand, and the false returned below also lets
                        // Glide deliver it to imgUserAvatar.
                        imgUserAvatar.setImageDrawable(resource);
                        Glide.with(getContext()).load(HostManager.HostList.ImageBaseUrl + recordBean.getImg())
                                .apply(new RequestOptions().centerInside())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        imgRecordAvatar.setImageResource(R.mipmap.yishengzhuye_yisheng_moren);
                                        if (listener != null) {
                                            listener.onLoadFinish(getLinearLayoutBitmap(rootView));
                                            return true;
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        imgRecordAvatar.setImageDrawable(resource);
                                        if (listener != null) {
                                            listener.onLoadFinish(getLinearLayoutBitmap(rootView));
                                            return true;
                                        }
                                        return false;
                                    }
                                }).into(imgRecordAvatar);
                        return false;
                    }
                }).into(imgUserAvatar);

        // Lays out again after the loads start, picking up any image that was already set.
        layoutView(rootView);
    }

    private void initViewParams(RecordBean recordBean) {

    }
}
