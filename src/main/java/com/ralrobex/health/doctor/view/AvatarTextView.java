/*
 * Composite layout that inflates an avatar image and a name label into itself, centered. Initial
 * image and name come from two styled XML attributes, falling back to a default mipmap and an
 * empty string. Setters return this for chaining, and loadAvatar replaces the image with a
 * circular one loaded through GlideUtils.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class AvatarTextView extends LinearLayoutCompat {

    private Drawable mImageDrawable;

    private AppCompatImageView mAvatarImageView;

    private String mName;
    private AppCompatTextView mNameTextView;

    public AppCompatTextView getNameTextView() {
        return mNameTextView;
    }

    /**
     * Only swaps the stored reference; the inflated label stays in the hierarchy, and
     * getNameTextView returns the new view from then on.
     */
    public AvatarTextView setNameTextView(AppCompatTextView nameTextView) {
        this.mNameTextView = nameTextView;
        return this;
    }

    public AppCompatImageView getAvatarImageView() {
        return mAvatarImageView;
    }

    public AvatarTextView setAvatarImageView(int resId) {
        mAvatarImageView.setImageResource(resId);
        return this;
    }
    /**
     * Arguments go to GlideUtils in the order url, error, placeholder.
     */
    public AvatarTextView loadAvatar(String url,int error,int placehold){
        GlideUtils.loadCircleImage(getContext(), url, error, placehold, mAvatarImageView);
        return this;
    }

    public AvatarTextView(Context context) {
        this(context, null);
    }

    public AvatarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // initParams must run before loadView, because loadView reads mName and mImageDrawable.
        initParams(context, attrs);
        loadView(context);
    }

    private void initParams(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarTextView);
        // Indexes 0 and 1 are positions within the R.styleable.AvatarTextView attribute array.
        mImageDrawable = typedArray.getDrawable(0);
        mName = typedArray.getString(1);
        typedArray.recycle();
    }

    private void loadView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_text, this, true);
        mNameTextView = findViewById(R.id.lbl_user_name);
        mAvatarImageView = findViewById(R.id.img_user_avatar);
        mNameTextView.setText(TextUtils.isEmpty(mName) ? "" : mName);
        mAvatarImageView.setImageDrawable(mImageDrawable == null ? getContext().getDrawable(R.mipmap.moren) : mImageDrawable);
    }
}
