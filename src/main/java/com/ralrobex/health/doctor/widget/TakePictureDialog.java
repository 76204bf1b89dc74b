/*
 * A bottom-anchored, non-cancelable dialog fragment that offers three rows: take a photo, pick a
 * photo, or cancel. onCreateDialog inflates the layout and routes every row's clicks to onClick.
 * onActivityCreated strips the title and background from the window, and onStart pins the window
 * to the bottom of the screen with a half dim behind it. The photo rows call the matching
 * OnSelectPictureListener method and then dismiss. The cancel row dismisses and reports through
 * the dismiss listener. Both listeners may be null, and they must be set before the user taps.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

public class TakePictureDialog extends DialogFragment implements View.OnClickListener {

    private View mView;

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestFeature is only accepted before the window's content is installed, so the
            // window is set up ahead of super.onActivityCreated.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // With gravity BOTTOM the sheet sits on the bottom edge, and dimAmount 0.5 darkens
            // what is behind it to half.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_take_picture, null, false);
        mView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        mView.findViewById(R.id.tv_select_photo).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Both the fragment and the AlertDialog are made non-cancelable. Back presses and outside
        // taps do nothing, so the three rows are the only way out.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(mView).create();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The photo rows break out of the switch and reach the dismiss() at the end. Cancel
        // returns early because it has already dismissed and notified.
        switch (v.getId()) {
            case R.id.tv_take_photo:
                if (mOnSelectPictureListener != null) {
                    mOnSelectPictureListener.take_photo();
                }
                break;

            case R.id.tv_select_photo:
                if (mOnSelectPictureListener != null) {
                    mOnSelectPictureListener.select_photo();
                }
                break;

            case R.id.tv_cancel:
                dismiss();
                if (mOnDismissListener != null) {
                    // The dialog argument is always null here, so a listener must not use it. This
                    // listener fires only from the cancel row, not after a photo choice.
                    mOnDismissListener.onDismiss(null);
                }
                return;
        }
        dismiss();
    }

    public static class Sex {
        public int code;
        public String codeValue;
    }

    OnSelectPictureListener mOnSelectPictureListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public TakePictureDialog setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener) {
        mOnSelectPictureListener = onSelectPictureListener;
        return this;
    }

    public interface OnSelectPictureListener {
        public void take_photo();

        public void select_photo();
    }
}
