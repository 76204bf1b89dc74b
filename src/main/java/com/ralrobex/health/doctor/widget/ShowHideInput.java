/*
 * Builds a compound input from the my_input_edit_text layout: an EditText with clear, show/hide
 * and get-code views. Construction reads the attributes, inflates the layout, then wires the
 * views, in that order. switchCodeType sets either a six-digit numeric code mode or a mode driven
 * by setInputType, and shows the eye icon in every non-code mode. An input_digits attribute
 * installs a DigitsKeyListener after the mode is applied, and a text watcher on the inner field
 * toggles the clear icon.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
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

public class ShowHideInput extends ConstraintLayout implements TextWatcher {
    EditText editInput;
    TextView tvGetCode;
    /**
     * True while the text is masked; it starts from the input type and flips on each eye-icon tap.
     */
    public boolean isPassword;
    ImageView imgVisible;
    ImageView imgClear;
    int maxLength;
    int textColor;
    int hintTextColor;
    boolean isCodeView;
    /**
     * Read with getInt and applied in sp in initEvents; the default is 15.
     */
    int textSize;
    String hint;
    String mDigits;
    Drawable mEditDrawable;
    private int mInputType;

    public boolean isCodeView() {
        return isCodeView;
    }

    public ShowHideInput(Context context) {
        this(context, null);

    }

    public ShowHideInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowHideInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initLayout(context);
        initEvents();
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Reads the MyInputEidtText styleable, so both widgets accept the same XML attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyInputEidtText);
        mInputType = ta.getInteger(R.styleable.MyInputEidtText_input_type, -1);
        mDigits = ta.getString(R.styleable.MyInputEidtText_input_digits);
        maxLength = ta.getInt(R.styleable.MyInputEidtText_max_length, Integer.MAX_VALUE);
        hint = ta.getString(R.styleable.MyInputEidtText_hint_text);
        mEditDrawable = ta.getDrawable(R.styleable.MyInputEidtText_edit_drawable);
        textColor = ta.getColor(R.styleable.MyInputEidtText_text_color, getResources().getColor(R.color.c_3));
        textSize = ta.getInt(R.styleable.MyInputEidtText_text_size, 15);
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
        imgClear.setOnClickListener(v -> editInput.setText(""));
        editInput.setTextColor(textColor);
        editInput.setHintTextColor(hintTextColor);
        // The integer is interpreted as scaled pixels.
        editInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        editInput.addTextChangedListener(this);
        // Installed after switchCodeType, so it replaces the key listener set by the input type
        // and limits typing to the given characters.
        if (!TextUtils.isEmpty(mDigits)) {
            editInput.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }

        LogUtil.d("mInputType", mInputType + "");
        editInput.setHint(hint);
        if (mEditDrawable != null) {
            mEditDrawable.setBounds(0, 0, mEditDrawable.getIntrinsicWidth(), mEditDrawable.getIntrinsicHeight());
            editInput.setCompoundDrawables(mEditDrawable, null, null, null);
        }
    }

    private void switchCodeType() {
        if (isCodeView) {
            tvGetCode.setVisibility(View.VISIBLE);
            imgVisible.setVisibility(View.GONE);
            // Code mode gets a numeric keyboard and a six-character cap; setFilters replaces any
            // earlier filter.
            editInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            tvGetCode.setVisibility(View.GONE);
            editInput.setInputType(mInputType == -1 ? InputType.TYPE_CLASS_TEXT : mInputType);
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // setInputType with a password variation already masks the text, so isPassword starts
            // true exactly when the text is masked.
            isPassword = isPasswordInputType(editInput.getInputType());
            // A tap masks plain text or unmasks masked text, swaps the icon, moves the cursor to
            // the end and flips isPassword. For example, a TYPE_CLASS_TEXT field starts false, and
            // the first tap masks it.
            imgVisible.setOnClickListener(v -> {
                if (!isPassword) {
                    editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.mipmap.mima_yincang);
                } else {
                    editInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgVisible.setImageResource(R.mipmap.denglu_mimaxianshi);
                }
                editInput.setSelection(editInput.length());
                isPassword = !isPassword;

            });
            // Shown in every non-code mode, including plain text types.
            imgVisible.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the clear icon only while the field has text.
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
     * Re-applies the mode, which also rebinds the eye-icon listener and resets the filters.
     */
    public void setCodeView(boolean isCodeView) {
        this.isCodeView = isCodeView;
        switchCodeType();
    }

    public TextView getCodeView(){
        return tvGetCode;
    }
    /**
     * Replaces all filters with a single length cap; a later setCodeView call resets them.
     */
    public void setMaxLength(int maxLength) {
        editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Masks away the flag bits so only class and variation are compared. For example,
     * TYPE_CLASS_NUMBER with TYPE_NUMBER_VARIATION_PASSWORD still matches when
     * TYPE_NUMBER_FLAG_SIGNED is set.
     */
    static boolean isPasswordInputType(int inputType) {
        final int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
