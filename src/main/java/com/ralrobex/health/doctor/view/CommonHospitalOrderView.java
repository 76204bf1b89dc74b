/*
 * Compound row with three text lines, an image and a divider, inflated from
 * comment_hospital_order2 into this layout. Its values come from CommonHospitalOrderView styleable
 * attributes. The constructor reads the attributes in initView first, then loadView inflates the
 * children and applies the values, so that order must be kept.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.health.doctor.R;

public class CommonHospitalOrderView extends LinearLayoutCompat  {
    private View mView;
    /**
     * -1 keeps the image size given by the layout; any positive value makes the image a square of
     * that many pixels.
     */
    private  float imgSizeWidth = -1;
    private int maxLines = 0;
    private boolean  mIsShowViewLine = true;

    public CommonHospitalOrderView(Context context) {
        this(context, null);
    }

    public CommonHospitalOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHospitalOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
        loadView(context);
    }

    private String mTitle;
    private String mTitleSecond;
    private String mTitleThird;
    private Drawable mDrawable;

    private  int mImagViewResourceId;

    private AppCompatTextView mTitleView;
    private AppCompatTextView mTitleSecondView;
    private AppCompatTextView mTitleThirdView;
    private AppCompatImageView mImagView;

    private void loadView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.comment_hospital_order2, this, true);
        mTitleView = mView.findViewById(R.id.component_title);
        mTitleSecondView = mView.findViewById(R.id.component_title_second);
        mTitleThirdView = mView.findViewById(R.id.component_title_third);
        mImagView = mView.findViewById(R.id.component_image);
        // The divider is gone when attribute 3 is false, and visible by default.
        mView.findViewById(R.id.view_line).setVisibility(mIsShowViewLine ?View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mTitleSecondView.setText(mTitleSecond);

        mTitleThirdView.setText(mTitleThird);
        mImagView.setImageResource(mImagViewResourceId);

        // The line limit from attribute 2 applies only to the third title.
        mTitleThirdView.setMaxLines(maxLines);

        // getDimension returns pixels, so a 40dp value on a density-3 screen sizes the image to
        // 120×120 px.
        if (imgSizeWidth > 0) {
            ViewGroup.LayoutParams layoutParams = mImagView.getLayoutParams();
            layoutParams.height = (int)imgSizeWidth;
            layoutParams.width = (int)imgSizeWidth;
            mImagView.setLayoutParams(layoutParams);
        }
    }
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHospitalOrderView);
        // Attributes are read by styleable index; index 0 is read both as a drawable and as the
        // image resource id.
        imgSizeWidth = typedArray.getDimension(1, -1);
        maxLines = typedArray.getInt(2, 1);
        String title = typedArray.getString(4);
        // Missing titles become empty strings before they are set on the views.
        mTitle = TextUtils.isEmpty(title) ? "" : title;

        String titleSecond = typedArray.getString(5);
        mTitleSecond = TextUtils.isEmpty(titleSecond) ? "" : titleSecond;

        String titleThird = typedArray.getString(6);
        mTitleThird = TextUtils.isEmpty(titleThird) ? "" : titleThird;

        mDrawable = typedArray.getDrawable(0);

        mImagViewResourceId = typedArray.getResourceId(0, 0);
        mIsShowViewLine = typedArray.getBoolean(3, true);
        typedArray.recycle();
    }

}
