/*
 * A bottom-anchored action sheet that offers copy and, optionally, delete for a message. Callers
 * set the text to copy, the id to delete, the listener and whether delete is shown, all before the
 * dialog is created, since onCreateDialog and onClick read those fields. Either action dismisses
 * the sheet, and delete is reported through MsgDeleteListener with the stored id.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.dialogs.ShareDialog;

public class CopyAndDeleteDialog extends DialogFragment implements View.OnClickListener {

    private View mView;
    private String mCopyText;
    private String mDeleteId;//删除msg id
    MsgDeleteListener mMsgDeleteListener;//删除回调
    private boolean isShowDelete;

    public void setCopyText(String copyText) {
        this.mCopyText = copyText;
    }

    public void setDeleteId(String deleteId) {
        this.mDeleteId = deleteId;
    }


    /**
     * Window setup runs before the super call: no title bar, a transparent background and the
     * animate_dialog animation style.
     */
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

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
            // The sheet is anchored to the bottom with a 0.5 dim behind it. This is applied in
            // onStart, after the dialog's window has been set up.
            dialogParams.gravity = Gravity.BOTTOM;
            dialogParams.dimAmount = 0.5f;

            dialog.getWindow().setAttributes(dialogParams);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_copy_and_delete, null, false);
        mView.findViewById(R.id.tv_copy).setOnClickListener(this);
        View tv_delete = mView.findViewById(R.id.tv_delete);
        // isShowDelete must be set before the dialog is created. When it is false, both the delete
        // entry and its divider are removed and no click handler is attached.
        if (isShowDelete) {
            tv_delete.setOnClickListener(this);
        } else {
            tv_delete.setVisibility(View.GONE);
            mView.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        return new AlertDialog.Builder(getActivity()).setView(mView).create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ShareDialog.copyTextToWindow(mCopyText);
                break;
            case R.id.tv_delete:
                // With no listener set, a tap on delete only dismisses the sheet.
                if (mMsgDeleteListener != null)
                    mMsgDeleteListener.deleteMyComment(mDeleteId);
                break;
        }
        // Runs for both entries, so the sheet closes after either action.
        dismiss();
    }


    public void setMsgDeleteListener(MsgDeleteListener msgDeleteListener) {
        this.mMsgDeleteListener = msgDeleteListener;
    }

    /**
     * 删除回调
     */
    public interface MsgDeleteListener {
        void deleteMyComment(String id);
    }

    public void isShowDelete(boolean showDelete) {
        this.isShowDelete = showDelete;
    }
}
