/*
 * Shows a dialog built on an inflated layout whose close control dismisses it, in an untitled
 * window with a transparent background.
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
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;

public class ReviewedPassDialog extends DialogFragment {
    /**
     * Arguments are attached only when a bundle is given; with null the fragment has no arguments.
     */
    public static ReviewedPassDialog newInstance(Bundle param1) {
        ReviewedPassDialog fragment = new ReviewedPassDialog();
        if (param1 != null) {
            fragment.setArguments(param1);
        }
        return fragment;
    }

    private View mView;
    private ApplicationEnterBean applicationEnterBean;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_reviewed_pass, null, false);
        mView.findViewById(R.id.msg_close).setOnClickListener(v -> dismiss());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(mView);
        AlertDialog dialog = builder.create();
        return dialog;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before the window content is set, so this runs before
        // super. The transparent background lets only the layout's own drawing show.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }

}
