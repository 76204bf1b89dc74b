/*
 * TextView that shows a drawable from its attributes on one side, chosen by the
 * TOP/LEFT/RIGHT/BOTTOM constants. initViewParams reads the normal drawable, the selected drawable
 * and the direction, sets both bounds to their intrinsic sizes, and the constructor then applies
 * the normal drawable. Callers swap the side image with setSelectDrawable and restore it with
 * setDrawable, and each call replaces all four compound drawables.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.health.doctor.R;

public class CommonTextView extends AppCompatTextView {

    /**
     * These values are compared against the direction attribute read at index 1.
     */
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;
    Drawable mDrawable;
    Drawable mSelectDrawable;
    private int mDirection;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewParams(context, attrs);
        initView();
    }

    private void initView() {
        setDrawable(mDirection);
    }

    public void setDrawable(int direction) {
        // Nothing changes when there is no drawable, when the direction is the -1 default for a
        // missing attribute, or when the direction matches no constant.
        if (mDrawable != null && direction >= 0) {
            switch (direction) {
                case LEFT:
                    setCompoundDrawables(mDrawable, null, null, null);
                    break;
                case RIGHT:
                    setCompoundDrawables(null, null, mDrawable, null);
                    break;
                case TOP:
                    setCompoundDrawables(null, mDrawable, null, null);
                    break;
                case BOTTOM:
                    setCompoundDrawables(null, null, null, mDrawable);
                    break;
                default:
                    break;
            }
        }
    }

    public void setSelectDrawable(int direction) {
        // The selected-state version of setDrawable: the same side rules apply, but it uses the
        // drawable from attribute index 2.
        if (mSelectDrawable != null && direction >= 0) {
            switch (direction) {
                case LEFT:
                    setCompoundDrawables(mSelectDrawable, null, null, null);
                    break;
                case RIGHT:
                    setCompoundDrawables(null, null, mSelectDrawable, null);
                    break;
                case TOP:
                    setCompoundDrawables(null, mSelectDrawable, null, null);
                    break;
                case BOTTOM:
                    setCompoundDrawables(null, null, null, mSelectDrawable);
                    break;
                default:
                    break;
            }
        }
    }

    private void initViewParams(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView);
        mDrawable = typedArray.getDrawable(0);
        mSelectDrawable = typedArray.getDrawable(2);
        // -1 when the attribute is absent, so no drawable is placed at construction.
        mDirection = typedArray.getInteger(1, -1);
        typedArray.recycle();
        if (mDrawable != null) {
            // setCompoundDrawables uses the bounds as they are, so without this the drawables
            // would have empty bounds.
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        }
        if (mSelectDrawable != null) {
            mSelectDrawable.setBounds(0, 0, mSelectDrawable.getIntrinsicWidth(), mSelectDrawable.getIntrinsicHeight());
        }
    }


}
