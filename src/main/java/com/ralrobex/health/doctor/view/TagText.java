/*
 * Shows a piece of text over an image, both taken from the tag_image_res and tag_text XML
 * attributes. The constructor reads the attributes before inflating the layout, so the stored
 * values are ready when initViewParams applies them. The setters then change the inflated views
 * directly.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.health.doctor.R;

/**
 * 标签显示——————文字作为标签，当然是图片上覆盖文字
 */
public class TagText extends RelativeLayout {

    private AppCompatTextView mTextViewNum;
    private Drawable mImageResouceDrawable;
    private String mTextNum;
    private ImageView mImageView;

    public TagText(Context context) {
        this(context, null);
    }

    public TagText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public TagText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
        initViewParams(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagText);
        // Either attribute may be missing: a missing drawable leaves the image empty, and a
        // missing string shows as empty text.
        mImageResouceDrawable = typedArray.getDrawable(R.styleable.TagText_tag_image_res);
        mTextNum = typedArray.getString(R.styleable.TagText_tag_text);
        typedArray.recycle();
    }

    /**
     * Returns the inner text view itself, so callers can style it beyond what setTextNum offers.
     */
    public AppCompatTextView getTextViewNum() {
        return mTextViewNum;
    }

    private void initViewParams(Context mContext) {

        LayoutInflater.from(mContext).inflate(R.layout.layout_tag_text, this, true);

        mTextViewNum = (AppCompatTextView) findViewById(R.id.tv_tag_num);
        mImageView = (ImageView) findViewById(R.id.img_mark);

        mTextViewNum.setText(TextUtils.isEmpty(mTextNum)? "" : mTextNum);
        mImageView.setImageDrawable(mImageResouceDrawable);
    }

    /**
     * 动态设置文字标注
     */
    public void setTextNum(String textNum){
        mTextViewNum.setText(textNum);
    }

    /**
     * 动态设置图片背景
     */
    public void setImageResouceDrawable(int imageResouceId){
        // imageResouceId must be a drawable resource id; Resources.getDrawable throws
        // Resources.NotFoundException for an unknown one.
        mImageView.setImageDrawable(getResources().getDrawable(imageResouceId));
    }
}
