/*
 * Base for full-width popup windows: the constructor inflates the subclass layout, passes it to
 * initView and sets it on a translucent black background. A touch on that content below
 * getMaxTouchHeight closes the popup. Subclasses supply the layout, the view setup and that
 * height, and a dismiss listener can be attached by chaining.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 功能描述：弹出窗口基类
 */
public abstract class BasePopWindow extends PopupWindow {

    protected Context mContext;
    protected View mRootView;
    protected abstract int getResId();

    protected abstract void initView(View rootView);
    protected abstract float getMaxTouchHeight();

    /**
     * getResId and initView run inside this constructor, before the subclass's own field
     * initializers, so they must not depend on subclass fields.
     */
    public BasePopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(getResId(), null, false);
        setContentView(mRootView = view);
        initView(view);

        ColorDrawable background = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(background);
        setTouchable(true);
        setOutsideTouchable(true);
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Y is relative to the root view. With a max height of 600, a touch at 650
                // dismisses the popup and consumes the event, while one at 400 passes on to the
                // content.
                if (event.getY() > getMaxTouchHeight()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    public OnPopDimissListener mOnPopDimissListener;

    public BasePopWindow setOnPopDimissListener(OnPopDimissListener onPopDimissListener) {
        mOnPopDimissListener = onPopDimissListener;
        return this;
    }

    public interface OnPopDimissListener<T> {
        void onPopDimiss(T data);
    }
}
