/*
 * Abstract base for bottom-anchored dialogs: subclasses give a layout id and bind its views in
 * initViewParams, which runs in onCreateDialog before the dialog wraps the view. onStart stretches
 * the window to the screen width, pins it to the bottom with no dimming and uses
 * getUserDefineHeight for the height. The inner MyDialog consumes down events outside the window
 * after hiding the keyboard, so those touches do not reach the AlertDialog handling. The class
 * implements OnShowListener without an onShow of its own, so each concrete subclass must supply
 * one; the fragment is also the dismiss listener.
 */
package com.ralrobex.health.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

/**
 * 底部弹窗
 */
public abstract class BaseBottomLayout extends DialogFragment implements DialogInterface.OnShowListener {

    private View mView;
    /**
     * Set in onStart, so subclasses can rely on it only after the dialog has started.
     */
    protected Activity mActivity;
    protected boolean isCanceledOnTouchOutside = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 判断软键盘是否弹出
     */
    private boolean isSoftShowing(Activity activity) {
        //获取当前屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom: getWindowVisibleDisplayFrame()
        Rect rect = new Rect();
        // The keyboard counts as open when the visible frame ends above two thirds of the decor
        // height; for example, with a height of 2400 a bottom of 1500 is open, because 1500 <
        // 1600.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 若 可见区域 bottom 小于总体 的2/3，说明被弹出了
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽, 靠近屏幕底部。
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(wlp);
            int userDefineHeight = getUserDefineHeight();
            // For example, a return of 0 gives WRAP_CONTENT, and 900 gives a 900-pixel-tall
            // window.
            int height = userDefineHeight == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : userDefineHeight;
            dialog.getWindow().setLayout(dm.widthPixels, height);
        }
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initViewParams runs on the freshly inflated view before it is attached to the dialog.
        mView = LayoutInflater.from(getActivity()).inflate(getCommentsLayout(), null, false);
        initViewParams(mView);
        MyDialog dialog = new MyDialog(getActivity());
        dialog.setView(mView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }


    /**
     * Layout resource inflated as the dialog content.
     */
    protected abstract int getCommentsLayout();

    /**
     * Window height in pixels; the default 0 means wrap the content.
     */
    protected int getUserDefineHeight() {
        return 0;
    }


    /**
     * 初始化控件
     *
     * @param mView
     */
    protected abstract void initViewParams(View mView);

    /**
     * 重写dialog 点击dialog外区域 dialog不消失
     */
    public class MyDialog extends AlertDialog {
        protected MyDialog(Context context) {
            super(context);
        }

        protected MyDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (isShowing()) {
                // An outside ACTION_DOWN hides the keyboard and returns false without calling
                // super, so the touch does not cancel the dialog; all other touches use the
                // default handling.
                if (shouldCloseOnTouch(getContext(), event)) {
                    hideKeyBoard();
                  return false;
                }
            }
            return super.onTouchEvent(event);
        }

        public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
            return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
        }

        private boolean isOutOfBounds(Context context, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            // For example, with a slop of 8, y = -9 counts as outside, while y = -8 counts as
            // inside.
            return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        }

        public void hideKeyBoard() {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = inputMethodManager.isActive();
            // 隐藏软键盘
            if (isOpen && isSoftShowing(getActivity())) {
                // toggleSoftInput flips the state, so it is only called while isSoftShowing says
                // the keyboard is open.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

        }

    }

}
