/*
 * A two-button confirmation dialog built as a DialogFragment. Callers chain the setters for
 * layout, title, message, button labels, cancelability and listener, then call show with the view
 * that triggered it. Those fields are read only in onCreateDialog, so they must be set before the
 * dialog is created. Both buttons dismiss the dialog first and then report to the listener, and
 * confirm also passes back the triggering view.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.utils.Utils;

/**
 * 二次确认弹框
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Any replacement layout must still contain tv_cancel, tv_confirm, tv_title and tv_msg,
     * because onCreateDialog looks them up and uses them without null checks.
     */
    private int mResourceId = R.layout.dialog_confirm;
    private boolean canClose = true;
    private View mView;
    OnConfirmClickListener mOnConfirmClickListener;
    private String mMessage;
    private String yesMsg;
    private String noMsg;
    private String mTitle;
    private AppCompatTextView tv_title;
    private AppCompatTextView tv_msg;
    private View mClickedView;

    public ConfirmDialog setResourceId(int resourceId) {
        this.mResourceId = resourceId;
        return this;
    }

    public ConfirmDialog setCanClose(boolean enable) {
        this.canClose = enable;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }


    /**
     * A null bundle leaves the fragment with no arguments.
     */
    public static ConfirmDialog newInstance(Bundle param) {
        ConfirmDialog dialog = new ConfirmDialog();
        if (param != null) {
            dialog.setArguments(param);
        }
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applied here so the value from setCanClose takes effect as the dialog is built; false
        // stops the dialog from being cancelled by back press or by touching outside it.
        setCancelable(canClose);
        mView = LayoutInflater.from(getContext()).inflate(mResourceId, null, false);
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onCancel(v);
            }
        });
        // The layout's own button text stays unless a non-empty label was set.
        if (!TextUtils.isEmpty(noMsg))
            tv_cancel.setText(noMsg);
        TextView tv_confirm = mView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirm(v, mClickedView);
            }
        });
        if (!TextUtils.isEmpty(yesMsg))
            tv_confirm.setText(yesMsg);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_msg = mView.findViewById(R.id.tv_msg);


        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(mView).create();

        tv_msg.setText(mMessage);
        // With no title, the title view is removed with GONE so it takes no space.
        if (Utils.isEmpty(mTitle))
            tv_title.setVisibility(View.GONE);
        else
            tv_title.setText(mTitle);
        return alertDialog;
    }

    public ConfirmDialog setMessage(String msg) {
        mMessage = msg;
        return this;
    }

    public ConfirmDialog setYesMsg(String msg) {
        yesMsg = msg;
        return this;
    }

    public ConfirmDialog setNoMsg(String msg) {
        noMsg = msg;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // These calls come before the super call because a window feature has to be requested
            // before content is set on the window. The transparent color replaces the window's
            // default background.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }

    public ConfirmDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    /**
     * The clicked view is stored before showing so onConfirm can hand it back. The inherited
     * show(manager, tag) leaves it null.
     */
    public void show(FragmentManager manager, String tag, View clickedView) {
        mClickedView = clickedView;
        super.show(manager, tag);
    }
}
