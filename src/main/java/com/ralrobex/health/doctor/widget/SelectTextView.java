/*
 * Row widget that shows a key label beside a value, laid out from textview_select. loadParams
 * reads the attributes and loadLayout applies them, and the view type decides which children show.
 * Type 1 shows the value as non-focusable text with an optional next arrow. Type 2 shows an avatar
 * image instead. Type 3 shows an editable value with input-type and length limits. Any other type
 * number skips all three branches and keeps the layout's own visibility.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

public class SelectTextView extends RelativeLayout {
    private MyEditText editValue;
    private TextView tvKey;
    private ImageView mImageViewAvatar;
    private int mDefaultViewType = 1;//1 纯文字  2 头像 3文字输入框
    private String mKey;
    private String mValue;
    /**
     * Read from the viewType attribute, falling back to mDefaultViewType (1).
     */
    private int mViewType = -1;
    private boolean isShowNextImg;
    private int mInputType = 1;
    private int maxLength;
    /**
     * This "" default is overwritten in loadParams by the attribute value, which is null when
     * hint_text is absent.
     */
    private String hint = "";
    private int maxLines;
    String digist = "";

    public SelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadParams(context, attrs);
        loadLayout(context);
    }

    public SelectTextView(Context context) {
        this(context, null);
    }

    public SelectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadParams(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView);
        mKey = typedArray.getString(R.styleable.SelectTextView_setKey);
        mValue = typedArray.getString(R.styleable.SelectTextView_setValue);
        mViewType = typedArray.getInt(R.styleable.SelectTextView_viewType, mDefaultViewType);
        isShowNextImg = typedArray.getBoolean(R.styleable.SelectTextView_show_next_img, true);
        mInputType = typedArray.getInt(R.styleable.SelectTextView_input_type, 1);
        maxLength = typedArray.getInt(R.styleable.SelectTextView_max_length, Integer.MAX_VALUE);
        this.hint = typedArray.getString(R.styleable.SelectTextView_hint_text);
        this.digist = typedArray.getString(R.styleable.SelectTextView_input_digits);
        this.maxLines = typedArray.getInt(R.styleable.SelectTextView_max_lines,Integer.MAX_VALUE);
        typedArray.recycle();
    }

    private void loadLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.textview_select, this, true);
        View imgNext = findViewById(R.id.img_next);
        tvKey = findViewById(R.id.tv_key);
        editValue = findViewById(R.id.tv_value);
        mImageViewAvatar = findViewById(R.id.img_user_avatar);
        if (mViewType == 1) {
            mImageViewAvatar.setVisibility(GONE);
            // A null value attribute is shown as empty text.
            editValue.setText(mValue == null ? "" : mValue);
            // Turning focus off in both touch and non-touch modes makes the value display-only in
            // type 1.
            editValue.setFocusable(false);
            editValue.setOnKeyListener(null);
            editValue.setFocusableInTouchMode(false);
            editValue.setVisibility(VISIBLE);
            imgNext.setVisibility(isShowNextImg ? VISIBLE : INVISIBLE);
        } else if (mViewType == 2) {
            mImageViewAvatar.setVisibility(VISIBLE);
            editValue.setVisibility(GONE);
            imgNext.setVisibility(View.INVISIBLE);
        } else if (mViewType == 3) {
            mImageViewAvatar.setVisibility(GONE);
            editValue.setVisibility(VISIBLE);
            editValue.setText(mValue == null ? "" : mValue);
            imgNext.setVisibility(View.INVISIBLE);
            editValue.setInputType(mInputType);
            // The Integer.MAX_VALUE default gives no practical cap.
            editValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Only view type 3 passes true.
        editValue.setReceiveTouchEvent(mViewType == 3 ? true : false);
        tvKey.setText(mKey == null ? "" : mKey);
        editValue.setHint(hint);
        editValue.setMaxLines(maxLines);
        // TextUtils.isEmpty covers both null and empty, so the listener is set only when
        // input_digits has characters. It runs last, so it applies in every view type.
        if(!TextUtils.isEmpty(digist)){
            editValue.setKeyListener(DigitsKeyListener.getInstance(digist));
        }
    }

    public void setValue(String value) {
        if (editValue != null) {
            editValue.setText(value);
        }
    }

    public String getValue() {
        return editValue.getText().toString();
    }

    public ImageView getImageViewAvatar() {
        return mImageViewAvatar;
    }

    public EditText getEditView() {
        return editValue;
    }

    /**
     * Forwards focusability to the inner value field instead of this layout, so callers can make a
     * type 1 row editable.
     */
    @Override
    public void setFocusable(boolean focusable) {
        editValue.setFocusable(focusable);
        editValue.setFocusableInTouchMode(focusable);
    }
}
