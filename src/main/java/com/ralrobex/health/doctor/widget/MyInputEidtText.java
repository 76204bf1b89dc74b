/*
 * Builds a compound input field from an inflated layout: an EditText with a clear icon, a
 * show/hide-password icon and a get-code text. The constructor reads styled attributes into
 * fields, inflates the layout and finds its children, then wires them up, and that order must
 * hold. switchCodeType picks one of two modes from isCodeView. One is a six-digit numeric code
 * entry; the other is a general entry whose key listener and password masking follow the
 * input_type attribute. The widget also watches its own EditText so the clear icon shows only
 * while there is text.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.LogUtil;

public class MyInputEidtText extends ConstraintLayout implements TextWatcher {
    EditText editInput;
    TextView tvGetCode;
    /**
     * True while the text is masked; set from the input type in switchCodeType and flipped by each
     * eye-icon tap.
     */
    public boolean isPassword;
    ImageView imgVisible;
    ImageView imgClear;
    /**
     * Length cap for the non-code mode; the Integer.MAX_VALUE default leaves length practically
     * unlimited.
     */
    int maxLength;
    int textColor;
    int hintTextColor;
    boolean isCodeView;
    float textSize;
    String hint;
    String mDigits;
    Drawable mEditDrawable;
    /**
     * Raw input_type attribute, or -1 when it is absent; switchCodeType turns -1 into
     * TYPE_CLASS_TEXT.
     */
    private int mInputType;

    public boolean isCodeView() {
        return isCodeView;
    }

    public MyInputEidtText(Context context) {
        this(context, null);

    }

    public MyInputEidtText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyInputEidtText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initParams must come first, because initEvents and switchCodeType configure the views
        // from isCodeView, mInputType and the other fields it fills.
        initParams(context, attrs);
        initLayout(context);
        initEvents();
    }

    private void initParams(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyInputEidtText);
        mInputType = ta.getInteger(R.styleable.MyInputEidtText_input_type, -1);
        mDigits = ta.getString(R.styleable.MyInputEidtText_input_digits);
        maxLength = ta.getInt(R.styleable.MyInputEidtText_max_length, Integer.MAX_VALUE);
        hint = ta.getString(R.styleable.MyInputEidtText_hint_text);
        mEditDrawable = ta.getDrawable(R.styleable.MyInputEidtText_edit_drawable);
        textColor = ta.getColor(R.styleable.MyInputEidtText_text_color, getResources().getColor(R.color.c_3));
        // Read as a pixel dimension and applied with COMPLEX_UNIT_PX in initEvents, so it is not
        // scaled twice; the default 15 is taken as pixels.
        textSize = ta.getDimensionPixelSize(R.styleable.MyInputEidtText_text_size, 15);
        isCodeView = ta.getBoolean(R.styleable.MyInputEidtText_is_code_view, false);
        hintTextColor = ta.getColor(R.styleable.MyInputEidtText_hint_text_color, getResources().getColor(R.color.c_e));
        ta.recycle();
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_input_edit_text, this, true);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        imgVisible = (ImageView) findViewById(R.id.img_visible);
        editInput = (EditText) findViewById(R.id.edit_input);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
    }

    private void initEvents() {
        switchCodeType();
        // Clearing the text fires afterTextChanged, which then hides this icon.
        imgClear.setOnClickListener(v -> editInput.setText(""));
        editInput.setTextColor(textColor);
        editInput.setHintTextColor(hintTextColor);
        editInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editInput.addTextChangedListener(this);
        LogUtil.d("mInputType", mInputType + "");
        editInput.setHint(hint);
        if (mEditDrawable != null) {
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
            // intrinsic width and height before it is placed on the left.
            mEditDrawable.setBounds(0, 0, mEditDrawable.getIntrinsicWidth(), mEditDrawable.getIntrinsicHeight());
            editInput.setCompoundDrawables(mEditDrawable, null, null, null);
        }
    }

    private void switchCodeType() {
        if (isCodeView) {
            tvGetCode.setVisibility(View.VISIBLE);
            imgVisible.setVisibility(View.GONE);
            // Code mode accepts only digits. setKeyListener takes the listener's input type, so a
            // numeric keyboard is requested.
            editInput.setKeyListener(new PhoneKeyListener("0123456789", InputType.TYPE_CLASS_NUMBER));
            // setFilters replaces the whole filter array, so this six-character cap discards any
            // maxLength filter set earlier.
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            tvGetCode.setVisibility(View.GONE);
            // -1 means input_type was not set, and plain text is used then.
            int inputType = mInputType == -1 ? InputType.TYPE_CLASS_TEXT : mInputType;
            String inputStr = getInputDigistStrByInputType(inputType);
            editInput.setKeyListener(new PhoneKeyListener(inputStr, inputType));
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Reads the type back from the EditText, which setKeyListener has just set from
            // PhoneKeyListener.getInputType, so the check sees the attribute's type.
            isPassword = isPasswordInputType(editInput.getInputType());
            if (isPassword) {
                imgVisible.setVisibility(View.VISIBLE);
                editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Each tap swaps between masked and plain text and the matching icon, then flips
                // isPassword. For example, starting masked (true), a tap shows the text and leaves
                // isPassword false.
                imgVisible.setOnClickListener(v -> {
                    if (isPassword) {
                        editInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        imgVisible.setImageResource(R.mipmap.denglu_mimaxianshi);
                    } else {
                        editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        imgVisible.setImageResource(R.mipmap.mima_yincang);
                    }
                    // Puts the cursor after the last character once the transformation has been
                    // replaced.
                    editInput.setSelection(editInput.length());
                    isPassword = !isPassword;
                });
            } else {
                imgVisible.setVisibility(View.GONE);
                editInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Key listener whose accepted characters and reported input type are fixed in the constructor;
     * NumberKeyListener lets through only the characters returned by getAcceptedChars.
     */
    public static class PhoneKeyListener extends NumberKeyListener {
        char[] keyDigistArr;

        private int inputType;

        public PhoneKeyListener(String keyDigist, int inputType) {
            this.inputType = inputType;
            this.keyDigistArr = new char[keyDigist.length()];
            for (int i = 0; i < keyDigist.length(); i++) {
                keyDigistArr[i] = keyDigist.charAt(i);

            }
        }

        @Override
        protected char[] getAcceptedChars() {
            return keyDigistArr;
        }

        @Override
        public int getInputType() {
            return inputType;
        }
    }


    /**
     * Masks out the flag bits and keeps only class plus variation before comparing. For example,
     * TYPE_CLASS_TEXT (1) with TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81, which still matches
     * after TYPE_TEXT_FLAG_NO_SUGGESTIONS is added.
     */
    static boolean isPasswordInputType(int inputType) {
        final int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * The phone class gets digits only; every other type, -1 included, gets the card_number_filter
     * string resource.
     */
    private String getInputDigistStrByInputType(int inputType) {
        if (inputType == -1) {
            return getContext().getString(R.string.card_number_filter);
        } else if (inputType == InputType.TYPE_CLASS_PHONE) {
            return "0123456789";
        } else {
            return getContext().getString(R.string.card_number_filter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the clear icon when the field has text and hides it when the field is empty; for
     * example, deleting the last character hides it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (editInput.getText().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
        }

    }

    public void setText(CharSequence text) {
        editInput.setText(text);
    }

    public void setHintText(CharSequence text) {
        editInput.setHint(text);
    }

    public CharSequence getText() {
        return editInput.getText();
    }

    /**
     * Re-runs switchCodeType, which resets the key listener, filters and icons for the new mode.
     */
    public void setCodeView(boolean isCodeView) {
        this.isCodeView = isCodeView;
        switchCodeType();
    }

    public TextView getCodeView() {
        return tvGetCode;
    }

    /**
     * Replaces all filters with a single length cap; a later setCodeView call resets the filters
     * again.
     */
    public void setMaxLength(int maxLength) {
        editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
