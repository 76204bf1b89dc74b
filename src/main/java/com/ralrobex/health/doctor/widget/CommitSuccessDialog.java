package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.ThreadUtil;

public class CommitSuccessDialog extends DialogFragment {

    CloseListener mCloseListener;

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public static CommitSuccessDialog newInstance(Bundle param) {
        CommitSuccessDialog fragment = new CommitSuccessDialog();
        if (param != null) fragment.setArguments(param);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_commit_success, null, false);
        // Closes itself about two seconds after creation; the wait runs on a worker thread.
        ThreadUtil.run(() -> {
            ThreadUtil.sleep(2 * 1000L);
            // A null activity means the fragment is already detached and there is nothing to
            // dismiss.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Dismissed and closed on the UI thread, allowing state loss, so that it also
                // works after the app went to the background and its state was saved.
                activity.runOnUiThread(() -> {
                    dismissAllowingStateLoss();
                    if (mCloseListener != null) mCloseListener.close();
                });
            }
        });
        return new AlertDialog.Builder(getContext()).setView(mView).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }

    public interface CloseListener {

        void close();

    }

}
