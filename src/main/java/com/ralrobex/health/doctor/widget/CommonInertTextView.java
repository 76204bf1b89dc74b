/*
 * A read-only form row that shows a key label, a value text, a must-input mark and an indicator
 * image, all configured from XML attributes. Each constructor runs initParams first to copy the
 * attributes into fields. initView then inflates the row layout into this FrameLayout and copies
 * those fields onto the child views, so the two steps must run in that order. After construction,
 * callers change the value through setText and getText, attach a click handler to the value with
 * addValueOnClickListener, and switch the row into its locked reviewing look with reviewing.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

public class CommonInertTextView extends FrameLayout {

    TextView tvKey;
    TextView tvHintKey;
    TextView editValue;
    ImageView imgMustInput;

    String mKey;
    String mDigits;
    String mValue;
    String mValueHint;
    boolean isShowMustInput;

    private ImageView mTvIndicate;
    private String mHintKey;
    private Drawable mDrawable;
    Drawable mMustInputDrawable;
    private int mMaxLength;
    private int mInputType;
    private ImageView imgParamsReviewing;
    private boolean isShowEditMsg = true;

    public CommonInertTextView(Context context) {
        this(context, null);
    }

    public CommonInertTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInertTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView(context);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so each index must match the attribute's position in
        // R.styleable.CommonInertTextView. The array is recycled once every value has been copied
        // into a field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInertTextView);
        mKey = typedArray.getString(6);

        mValue = typedArray.getString(9);
        mValueHint = typedArray.getString(3);
        mMaxLength = typedArray.getInteger(7, Integer.MAX_VALUE);
        isShowMustInput = typedArray.getBoolean(5, true);
        mInputType = typedArray.getInt(1, InputType.TYPE_CLASS_TEXT);
        mDigits = typedArray.getString(0);
        mDrawable = typedArray.getDrawable(8);
        mMustInputDrawable = typedArray.getDrawable(4);
        mHintKey = typedArray.getString(2);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_view_commen_inert, this, true);
        tvKey = findViewById(R.id.tv_key);
        tvHintKey = findViewById(R.id.tv_hint_key);
        editValue = findViewById(R.id.edit_value);
        imgParamsReviewing = findViewById(R.id.img_params_reviewing);
        imgMustInput = findViewById(R.id.img_must_input);
        // INVISIBLE rather than GONE keeps the mark's space in the row while it is hidden.
        imgMustInput.setVisibility(isShowMustInput ? VISIBLE : INVISIBLE);
        if (mMustInputDrawable != null) {
            imgMustInput.setImageDrawable(mMustInputDrawable);
        }
        mTvIndicate = findViewById(R.id.img_select_up);
        tvKey.setText(mKey);
        editValue.setText(mValue);
        editValue.setInputType(mInputType);
        editValue.setHint(mValueHint);
        if (mDrawable != null) {
            mTvIndicate.setImageDrawable(mDrawable);
        }
        //辅助键

        if (!TextUtils.isEmpty(mHintKey)) {
            tvHintKey.setText(mHintKey);
        }
        if (!TextUtils.isEmpty(mDigits)) {
            // A non-empty digits string installs a key listener that accepts only those
            // characters; an empty or missing one leaves the input type from the attribute in
            // charge.
            editValue.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear a value that is already shown.
        if (TextUtils.isEmpty(text)) return;
        editValue.setText(text);
    }

    public String getText() {
        return editValue.getText().toString();
    }

    public void setShowEditMsg(boolean showEditMsg) {
        isShowEditMsg = showEditMsg;
    }

    public void addValueOnClickListener(OnClickListener onClickListener) {
        if (editValue != null) {
            // The value view takes this row's id, so a listener shared by several rows can tell
            // them apart by the id of the view it receives.
            editValue.setId(getId());
            editValue.setOnClickListener(onClickListener);
        }
    }

    public ImageView getImgMustInput() {
        return imgMustInput;
    }

    public TextView getEditValue() {
        return editValue;
    }

    /**
     * Returns 0 until the value view has been measured by a layout pass.
     */
    public int getValueWidth() {
        return editValue.getMeasuredWidth();
    }


    public void setShowMustInput(boolean isShow) {
        if (isShow) {
            imgMustInput.setVisibility(VISIBLE);
        } else {
            imgMustInput.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the reviewing badge and hides the must-input mark while keeping its space. It also
     * removes the indicator with GONE, so the row no longer reserves room for it.
     */
    public void reviewing() {
        imgParamsReviewing.setVisibility(VISIBLE);
        isInput(false);
        imgMustInput.setVisibility(INVISIBLE);
        mTvIndicate.setVisibility(GONE);
    }

    public void isInput(boolean isInput) {
    }
}
