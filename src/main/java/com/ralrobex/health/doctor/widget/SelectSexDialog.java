/*
 * Bottom-anchored dialog that asks the user to pick a sex and reports the choice through
 * OnSelectSexListener. onCreateDialog inflates the layout and routes its three text views to
 * onClick, while onActivityCreated and onStart style the window. Cancel only dismisses. A male or
 * female tap dismisses and then passes a filled Sex to the listener, if one is set.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

public class SelectSexDialog extends DialogFragment implements View.OnClickListener {
    private View mView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Features are requested before super while the window has no content yet; the animation
        // style sets how the window enters and leaves.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // This runs after super.onStart, which shows the dialog, so the window exists. It anchors
        // the window to the bottom of the screen and dims what lies behind it at half strength.
        super.onStart();
        //设置对话框位置和背景变暗
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_sex, null, false);
        mView.findViewById(R.id.tv_male).setOnClickListener(this);
        mView.findViewById(R.id.tv_female).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(mView);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without calling the listener.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        Sex sex = new Sex();
        // Female maps to code 0 and male to code 1, each with its own label.
        if (v.getId() == R.id.tv_female) {
            sex.code = 0;
            sex.codeValue = "女";
        } else if (v.getId() == R.id.tv_male) {
            sex.code = 1;
            sex.codeValue = "男";
        }
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (null != mOnSelectSexListener) {
            mOnSelectSexListener.selectedt(sex);
        }
    }

    OnSelectSexListener mOnSelectSexListener;

    /**
     * Returns this so the listener can be set in a chained call after construction.
     */
    public SelectSexDialog setOnSelectSexListener(OnSelectSexListener mOnSelectSexListener) {
        this.mOnSelectSexListener = mOnSelectSexListener;
        return this;
    }

    /**
     * Value passed to the listener: a numeric code and its display label.
     */
    public static class Sex {
        public int code;
        public String codeValue;
    }

    public interface OnSelectSexListener {
        void selectedt(Sex sex);
    }
}
