/*
 * A dialog fragment that shows the health passport layout inside an AlertDialog. Both the close
 * icon and the "know" button dismiss it. onActivityCreated removes the window title and makes the
 * window background transparent, so only the inflated layout's own background shows.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

public class HealthPassportDialog extends DialogFragment {
    private View mView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_health_passport, null, false);
        mView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        mView.findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
        Dialog dialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        // This only stops touches outside the dialog from closing it. The back key still cancels
        // it, because cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
