/*
 * Compound view that inflates a label-and-image layout into itself and fills both from XML
 * attributes. The shorter constructors chain to the three-argument one. That constructor reads the
 * attributes first and then inflates, so the values are ready when the views are filled. Callers
 * reach the image through getImageView.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

public class CommonInertImageView extends LinearLayout {

    String mKey;
    Drawable mDrawable;
    TextView tvKey;
    ImageView imgUpload;

    public CommonInertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView(context);
    }

    public CommonInertImageView(Context context) {
        this(context, null);
    }

    public CommonInertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array: 1 gives the label text and 0 the
        // image; an absent one is null, which leaves the label empty or the image cleared.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInertImageView);
        mKey = typedArray.getString(1);
        mDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    private void initView(Context context) {
        // attachToRoot true adds the layout's views as children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.imageview_commen_inert, this, true);
        tvKey = findViewById(R.id.tv_key);
        imgUpload = findViewById(R.id.img_upload);

        tvKey.setText(mKey);
        imgUpload.setImageDrawable(mDrawable);

    }

    public ImageView getImageView() {
        return imgUpload;
    }


}
