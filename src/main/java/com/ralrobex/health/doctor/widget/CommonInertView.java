/*
 * An editable form row: a key label, an EditText for the value, a must-input mark and a reviewing
 * badge, configured from XML attributes. Each constructor runs initParams to copy the attributes
 * into fields and then initView to inflate the row and apply them, and initView registers this
 * object as the value's TextWatcher. afterTextChanged enforces the length limit on every later
 * edit. isInput and reviewing switch the value between editable and locked. In the editable state
 * the must-input mark doubles as a tap target that focuses the field and raises the keyboard.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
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

public class CommonInertView extends FrameLayout implements TextWatcher {

    TextView tvKey;
    TextView tvHintKey;
    EditText editValue;
    ImageView imgMustInput;
    boolean isInput = true;
    boolean isShowBottomLine;
    private String mHintKey;
    private int mInputType;
    private ImageView imgParamsReviewing;
    private int mMinHeight;
    private int mMaxLength;
    private boolean isShowEditMsg = true;

    String mKey;
    String mDigits;
    String mValue;
    String mValueHint;
    boolean isShowMustInput;
    Drawable mMustInputDrawable;

    public CommonInertView(Context context) {
        this(context,null);
    }

    public CommonInertView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonInertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView(context);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so each index must match the attribute's position in
        // R.styleable.CommonInertView. The array is recycled once every value has been copied into
        // a field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInertView);
        mKey = typedArray.getString(10);
        mValue = typedArray.getString(12);
        mValueHint = typedArray.getString(4);
        isInput = typedArray.getBoolean(6,true);
        mMaxLength = typedArray.getInteger(11,Integer.MAX_VALUE);
        isShowBottomLine = typedArray.getBoolean(7,true);
        isShowMustInput = typedArray.getBoolean(9,true);
        mInputType = typedArray.getInt(2, InputType.TYPE_CLASS_TEXT);
        mDigits = typedArray.getString(1);
        mMustInputDrawable = typedArray.getDrawable(5);
        mMinHeight  = typedArray.getDimensionPixelSize(0,-1);
        isShowEditMsg = typedArray.getBoolean(8,true);
        mHintKey = typedArray.getString(3);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_commen_inert, this, true);
        tvKey = findViewById(R.id.tv_key);
        tvHintKey = findViewById(R.id.tv_hint_key);
        editValue = findViewById(R.id.edit_value);
        imgParamsReviewing = findViewById(R.id.img_params_reviewing);
        imgMustInput = findViewById(R.id.img_must_input);

        imgMustInput.setVisibility(isShowMustInput ? VISIBLE : INVISIBLE);
        if (mMustInputDrawable != null) {
            imgMustInput.setImageDrawable(mMustInputDrawable);
        }

        if (!TextUtils.isEmpty(mHintKey)) {
            tvHintKey.setText(mHintKey);
        }
        tvKey.setText(mKey);
        editValue.setText(mValue);
        editValue.setInputType(mInputType);
        editValue.setHint(mValueHint);
        // Whether a touch can focus the field follows the attribute read at construction; isInput
        // can change it later.
        editValue.setFocusableInTouchMode(isInput);
        // The watcher is added after the initial setText, so the value taken from XML is never
        // checked against the length limit.
        editValue.addTextChangedListener(this);
        if (!TextUtils.isEmpty(mDigits)) {
            editValue.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }

    }

    public void setText(String text) {
        // Empty input is ignored. Otherwise the cursor moves to the end of the new text, so "abc"
        // leaves the cursor at 3.
        if(TextUtils.isEmpty(text))return;
        editValue.setText(text);
        editValue.setSelection(text.length());
    }

    public String getText(){
        return editValue.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * When Utils.isExceedingMaxChars reports the trimmed text as too long, the text is cut to its
     * first mMaxLength characters and the cursor is placed at the end. With a limit of 5, typing
     * "abcdefg" leaves "abcde" with the cursor at 5. Because the value is trimmed first, leading
     * or trailing spaces are dropped whenever a cut happens.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String value = editValue.getText().toString().trim();
        if (Utils.isExceedingMaxChars(value, mMaxLength)) {
            if (isShowEditMsg)
                ToastUtils.showToast(String.format("最多输入%d字", mMaxLength));
            // The watcher is detached around setText so the replacement text does not call back
            // into this method.
            editValue.removeTextChangedListener(this);
            editValue.setText(value.substring(0, mMaxLength));
            editValue.setSelection(mMaxLength);
            editValue.addTextChangedListener(this);
        }
    }

    public void setShowEditMsg(boolean showEditMsg) {
        isShowEditMsg = showEditMsg;
    }

    public void setShowMustInput(boolean isShow){
        if(isShow){
            imgMustInput.setVisibility(VISIBLE);
        }else{
            imgMustInput.setVisibility(INVISIBLE);
        }
    }

    /**
     * Locking clears the mark's click handler and both focus flags. Unlocking does not restore
     * focusability at once; the field becomes focusable only when the mark is tapped.
     */
    public void isInput(boolean isInput){
        if (!isInput) {
            imgMustInput.setOnClickListener(null);
            editValue.setFocusable(false);
            editValue.setFocusableInTouchMode(false);
            return;
        }
        imgMustInput.setOnClickListener(view -> {
            editValue.setFocusableInTouchMode(true);
            editValue.setFocusable(true);
            editValue.requestFocus();
            Utils.showKey(editValue);
        });
    }

    /**
     * Shows the badge, locks the value through isInput(false) and hides the mark while keeping its
     * space.
     */
    public void reviewing(){
        imgParamsReviewing.setVisibility(VISIBLE);
        isInput(false);
        imgMustInput.setVisibility(INVISIBLE);
    }
}
