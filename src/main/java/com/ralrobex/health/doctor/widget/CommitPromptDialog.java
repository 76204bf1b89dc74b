/*
 * Dialog fragment asking the user to confirm a submission. One control only closes it; the commit
 * button forwards the click to the listener given by setCommitLisener. It wraps an inflated layout
 * in an AlertDialog. Before super.onActivityCreated it removes the title and makes the window
 * background transparent.
 */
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

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;

public class CommitPromptDialog extends DialogFragment {

    private View mView;
    /**
     * Held only in this field, not in the arguments, so it has to be set again on any new instance
     * of the fragment.
     */
    View.OnClickListener mCommitLisener;

    public void setCommitLisener(View.OnClickListener commitLisener) {
        mCommitLisener = commitLisener;
    }

    public static CommitPromptDialog newInstance(Bundle param) {
        CommitPromptDialog fragment = new CommitPromptDialog();
        // A null bundle attaches no arguments, so getArguments stays null.
        if (param != null) fragment.setArguments(param);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_commit_prompt, null, false);
        // Closes the dialog without calling the commit listener.
        mView.findViewById(R.id.tv_confirm_again).setOnClickListener(view -> {
            dismiss();
        });
        mView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @QuickClickBehavior
            @Override
            public void onClick(View v) {
                // The commit tap does not dismiss, so closing after a commit is up to the
                // listener; with no listener the tap does nothing.
                if (mCommitLisener == null) return;
                mCommitLisener.onClick(v);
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
}
