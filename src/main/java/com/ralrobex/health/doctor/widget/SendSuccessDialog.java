/*
 * Success dialog built from an inflated layout and closed by its close image, in an untitled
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

public class SendSuccessDialog extends DialogFragment {
    private View mView;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_send_success, null, false);
        mView.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        // Taps outside the dialog do not close it, so the close image is the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Features are requested before super sets up the content, which the window requires.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
