/*
 * Labelled text-input row: a FrameLayout that inflates a layout with a key label, an EditText, a
 * required-field marker and a reviewing badge, all configured from XML attributes. Construction
 * reads the attributes first, then inflates, applies them and registers this view as the
 * EditText's TextWatcher. afterTextChanged trims the text and, when it is over the maximum length,
 * cuts it back, optionally showing a toast. isInput and reviewing switch the field between
 * editable and locked. reviewing also shows the badge and hides the marker.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

public class CommonInertLargeView extends FrameLayout implements TextWatcher {

    String mKey;
    String mValue;
    boolean isInput = true;
    String mValueHint;
    Drawable mMustInputDrawable;
    private int mMaxLength;

    boolean isShowBottomLine;
    boolean isShowMustInput;
    private int mMinHeight;

    private int mInputType;
    String mDigits;

    TextView tvKey;
    TextView tvHintKey;
    EditText editValue;
    ImageView imgMustInput;
    private ImageView imgParamsReviewing;
    private boolean isShowEditMsg = true;

    private String mHintKey;

    public CommonInertLargeView(Context context) {
        this(context, null);
    }

    public CommonInertLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInertLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView(context);
    }


    private void initParams(Context context, AttributeSet attrs) {
        // Styleable indices: 9 label, 11 initial value, 3 hint, 5 editable, 10 max length, 6
        // bottom line, 8 marker shown, 2 input type, 1 allowed digits, 4 marker image, 0 minimum
        // height, 7 toast on overflow.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInertLargeView);
        mKey = typedArray.getString(9);
        mValue = typedArray.getString(11);
        mValueHint = typedArray.getString(3);
        isInput = typedArray.getBoolean(5, true);
        // Defaults to Integer.MAX_VALUE when the attribute is absent.
        mMaxLength = typedArray.getInteger(10, Integer.MAX_VALUE);
        isShowBottomLine = typedArray.getBoolean(6, true);
        isShowMustInput = typedArray.getBoolean(8, true);
        mInputType = typedArray.getInt(2, 1);
        mDigits = typedArray.getString(1);
        mMustInputDrawable = typedArray.getDrawable(4);


        // -1 marks no minimum height; only a positive value fixes the EditText height below.
        mMinHeight = typedArray.getDimensionPixelSize(0, -1);

        isShowEditMsg = typedArray.getBoolean(7, true);

        mHintKey = typedArray.getString(3);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.large_view_commen_inert, this, true);
        tvKey = findViewById(R.id.tv_key);
        tvHintKey = findViewById(R.id.tv_hint_key);
        editValue = findViewById(R.id.edit_value);
        imgParamsReviewing = findViewById(R.id.img_params_reviewing);
        imgMustInput = findViewById(R.id.img_must_input);

        // INVISIBLE rather than GONE keeps the marker's space in the row.
        imgMustInput.setVisibility(isShowMustInput ? VISIBLE : INVISIBLE);
        if (mMustInputDrawable != null) imgMustInput.setImageDrawable(mMustInputDrawable);

        if (mMinHeight > 0) {
            // Minimum and maximum get the same value, so the EditText gets that exact height; for
            // example, 120px yields a 120px box whatever the number of text lines.
            editValue.setMinHeight(mMinHeight);
            editValue.setMinimumHeight(mMinHeight);
            editValue.setMaxHeight(mMinHeight);
        }

        tvKey.setText(mKey);
        editValue.setText(mValue);
        editValue.setHint(mValueHint);
        // Only touch focus is set here; isInput(boolean) also sets general focusability and the
        // marker's click action.
        editValue.setFocusableInTouchMode(isInput);
        // Registered after the initial setText, so the XML value is neither trimmed nor
        // length-checked.
        editValue.addTextChangedListener(this);

        if (!TextUtils.isEmpty(mDigits)) {
            // Limits accepted characters to those in mDigits, replacing the default key listener.
            editValue.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }
    }


    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; other text is trimmed
        // first, so " 12 " becomes "12".
        if (TextUtils.isEmpty(text)) return;
        editValue.setText(text.trim());
    }

    public String getText() {
        return editValue.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs on the trimmed text, so leading and trailing spaces do not count toward
        // the limit.
        String string = editValue.getText().toString().trim();

        if (Utils.isExceedingMaxChars(string, mMaxLength)) {
            if (isShowEditMsg) {
                ToastUtils.showToast(String.format("最多输入%d字", mMaxLength));
            }
            // The watcher is detached while the text is replaced so this setText does not re-enter
            // afterTextChanged, then attached again.
            editValue.removeTextChangedListener(this);
            // Example: with mMaxLength 5 and input "abcdefg", the text becomes "abcde" and the
            // cursor moves to position 5, the end.
            editValue.setText(string.substring(0, mMaxLength));
            editValue.setSelection(mMaxLength);
            editValue.addTextChangedListener(this);
        }
    }


    public void setShowEditMsg(boolean showEditMsg) {
        isShowEditMsg = showEditMsg;
    }

    /**
     * Hiding uses INVISIBLE, the same as the constructor, so the row keeps the marker's space.
     */
    public void setShowMustInput(boolean isShow) {
        if (isShow) {
            imgMustInput.setVisibility(VISIBLE);
        } else {
            imgMustInput.setVisibility(INVISIBLE);
        }
    }


    /**
     * When editable, the field takes focus and tapping the marker calls Utils.showKey on the
     * field; when locked, focus is off and the marker's click listener is removed.
     */
    public void isInput(boolean isInput) {
        this.isInput = isInput;
        editValue.setFocusable(isInput);
        editValue.setFocusableInTouchMode(isInput);
        imgMustInput.setOnClickListener(isInput ? v -> Utils.showKey(editValue) : null);
    }


    /**
     * isInput(false) runs first, then the marker is set to GONE, which, unlike INVISIBLE
     * elsewhere, also frees its space.
     */
    public void reviewing() {
        imgParamsReviewing.setVisibility(VISIBLE);
        isInput(false);
        imgMustInput.setVisibility(GONE);
    }


}
