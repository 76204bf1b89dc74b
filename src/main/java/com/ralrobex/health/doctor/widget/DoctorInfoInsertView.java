/*
 * A profile form row that shows a key label with either an editable value or an avatar image with
 * a next arrow, chosen by a view-type attribute. Construction reads the attributes in initParams
 * and then applies them in initView. initView also registers this object as the value's
 * TextWatcher so afterTextChanged can cap the length. isInput, canEdit and reviewing switch the
 * value between editable and locked, and a row with input off can draw a down arrow at the value's
 * right edge. getText, setText, getEditValue and getImgAvatar let callers read and fill the row
 * from outside.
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

public class DoctorInfoInsertView extends FrameLayout implements TextWatcher {

    TextView tvKey;
    TextView tvHintKey;
    EditText editValue;
    ImageView imgMustInput;
    ImageView imgAvatar;
    ImageView imgNext;
    boolean isInput = true;
    boolean isShowBottomLine;
    boolean isShowRightDrawable = false;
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
    private int viewType;//1:输入框,2:图片

    public DoctorInfoInsertView(Context context) {
        this(context, null);
    }

    public DoctorInfoInsertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorInfoInsertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        initView(context);
    }

    private void initParams(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so each index must match the attribute's position in
        // R.styleable.DoctorInfoInsertView. The array is recycled once every value has been copied
        // into a field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoctorInfoInsertView);
        mKey = typedArray.getString(12);
        mValue = typedArray.getString(14);
        mValueHint = typedArray.getString(5);
        isInput = typedArray.getBoolean(7, true);
        mMaxLength = typedArray.getInteger(13, Integer.MAX_VALUE);
        isShowBottomLine = typedArray.getBoolean(8, true);
        isShowMustInput = typedArray.getBoolean(10, true);
        mInputType = typedArray.getInt(2, InputType.TYPE_CLASS_TEXT);
        mDigits = typedArray.getString(1);
        mMustInputDrawable = typedArray.getDrawable(6);
        mMinHeight = typedArray.getDimensionPixelSize(0, -1);
        isShowEditMsg = typedArray.getBoolean(9, true);
        mHintKey = typedArray.getString(4);
        // Defaults to 1, the input layout, when the attribute is absent.
        viewType = typedArray.getInteger(3, 1);
        isShowRightDrawable = typedArray.getBoolean(11, false);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_doctor_info_insert, this, true);
        tvKey = findViewById(R.id.tv_key);
        imgAvatar = findViewById(R.id.img_avatar);
        imgNext = findViewById(R.id.img_next);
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
        // A non-input row can neither take touch focus nor be long-pressed, so its text cannot be
        // edited or selected by touch.
        editValue.setFocusableInTouchMode(isInput);
        editValue.setLongClickable(isInput);

        // The arrow is drawn only for rows that are not input rows and that ask for it.
        if (!isInput && isShowRightDrawable) {
            Drawable mainDrawable = getContext().getResources().getDrawable(R.mipmap.icon_down_react);
            /// 这一步必须要做,否则不会显示.
            mainDrawable.setBounds(0, 0, mainDrawable.getIntrinsicWidth(), mainDrawable.getIntrinsicHeight());
            editValue.setCompoundDrawables(null, null, mainDrawable, null);
        }



        // The watcher is added after the initial setText, so the value taken from XML is never
        // checked against the length limit.
        editValue.addTextChangedListener(this);
        if (!TextUtils.isEmpty(mDigits)) {
            editValue.setKeyListener(DigitsKeyListener.getInstance(mDigits));
        }

        // Type 1 shows only the value. Type 2 hides the value with INVISIBLE, which keeps its
        // space, and shows the avatar and the next arrow. Any other type leaves the visibilities
        // as the layout declares them.
        if (viewType == 1) {
            editValue.setVisibility(VISIBLE);
            imgAvatar.setVisibility(GONE);
            imgNext.setVisibility(GONE);
        } else if (viewType == 2) {
            editValue.setVisibility(INVISIBLE);
            imgAvatar.setVisibility(VISIBLE);
            imgNext.setVisibility(VISIBLE);
        }

    }

    /**
     * Unlike the other rows, null or empty text is written through, so this can clear the value.
     * The cursor moves to the end only for non-empty text.
     */
    public void setText(String text) {
        editValue.setText(text);
        if (!TextUtils.isEmpty(text))
            editValue.setSelection(text.length());
    }

    public String getText() {
        String text = editValue.getText().toString();
        // Any text that Utils.isEmpty treats as empty comes back as an empty string.
        return Utils.isEmpty(text) ? "" : text;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * When Utils.isExceedingMaxChars reports the trimmed text as too long, the text is cut to its
     * first mMaxLength characters and the cursor is placed at the end. With a limit of 8, pasting
     * "abcdefghij" leaves "abcdefgh" with the cursor at 8. Trimming drops leading or trailing
     * spaces only when a cut happens.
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

    public void setShowMustInput(boolean isShow) {
        if (isShow) {
            imgMustInput.setVisibility(VISIBLE);
        } else {
            imgMustInput.setVisibility(INVISIBLE);
        }
    }

    public void isInput(boolean isInput) {
        // The flag is stored so it reflects the latest call, but the focus flags change only
        // through canEdit or a tap on the mark.
        this.isInput = isInput;
        if (!isInput) {
            imgMustInput.setOnClickListener(null);
            canEdit(false);
            return;
        }
        // When input is allowed, the must-input mark acts as a tap target that enables touch focus,
        // focuses the field and opens the keyboard.
        imgMustInput.setOnClickListener(view -> {
            editValue.setFocusableInTouchMode(true);
            editValue.setFocusable(true);
            editValue.requestFocus();
            Utils.showKey(editValue);
        });
    }

    /**
     * Sets both focus flags together, so the field takes focus both by key and by touch, or not at
     * all.
     */
    public void canEdit(boolean canEdit) {
        editValue.setFocusableInTouchMode(canEdit);
        editValue.setFocusable(canEdit);
    }

    /**
     * Shows the badge, locks the value through isInput(false) and hides the mark while keeping its
     * space.
     */
    public void reviewing() {
        imgParamsReviewing.setVisibility(VISIBLE);
        isInput(false);
        imgMustInput.setVisibility(INVISIBLE);
    }

    /**
     * Returns 0 until the value view has been measured by a layout pass.
     */
    public int getValueWidth() {
        return editValue.getMeasuredWidth();
    }

    public TextView getEditValue() {
        return editValue;
    }

    public ImageView getImgAvatar() {
        return imgAvatar;
    }
}
