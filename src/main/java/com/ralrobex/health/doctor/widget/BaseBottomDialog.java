/*
 * Base dialog fragment that inflates a subclass-supplied layout into an AlertDialog and, on start,
 * pins its window to the bottom of the screen at full width with a half dim. onCreateDialog
 * inflates getLayoutId() and passes the view to setView before the dialog exists, so subclasses
 * wire their controls there. onStart then applies the background colour, the animation and the
 * size. The height is either wrap content or a fraction of the display height taken from
 * setHeightScaleFactor. onStart reads that value each time it runs. The listener set through
 * setOnClickListener is kept for subclasses to forward clicks to.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

public abstract class BaseBottomDialog extends DialogFragment {

    protected View.OnClickListener mOnClickListener;
    private View mView;
    /**
     * Colour 0 is fully transparent in ARGB, so by default the window background shows only the
     * inflated layout.
     */
    private int defaultBackgroundColor = 0;
    // -1 keeps the dialog height at wrap content
    private float heightScaleFactor = -1;

    protected abstract void setView(View view);

    protected abstract int getLayoutId();

    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    public void setHeightScaleFactor(float heightScaleFactor) {
        this.heightScaleFactor = heightScaleFactor;
    }

    protected int getBackgroundColor() {
        return defaultBackgroundColor;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);

            DisplayMetrics dm = new DisplayMetrics();
            // Reads the display size from the host activity; its width becomes the window width
            // and its height is the base for the scale factor.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.5f;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            // setAttributes applies gravity, dim and width; setLayout afterwards replaces width
            // and height with the computed values.
            dialog.getWindow().setAttributes(layoutParams);

            // Example: with a display 2000 pixels high and a factor of 0.6, the height is
            // (int)(2000*0.6)=1200; the -1 sentinel is compared exactly.
            dialog.getWindow()
                    .setLayout(dm.widthPixels, getHeightScaleFactor() == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * getHeightScaleFactor()));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        setView(mView);
        return new AlertDialog.Builder(getActivity()).setView(mView).create();
    }

    public BaseBottomDialog setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

}
