/*
 * Asks the user to confirm logging off, in an AlertDialog built with setCancelable(false) that
 * ignores outside taps. Cancel dismisses the dialog and then calls unAgree, while confirm calls
 * agree without dismissing. Dismissing also drops the listener reference.
 */
package com.ralrobex.health.doctor.view.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.interfaces.ClikckListenr;

public class LogoffDialog extends DialogFragment {
    ClikckListenr mClikckListenr;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.logoff_dialog, null, false);
        View cancelButton = inflate.findViewById(R.id.btn_cancel_logoff);
        View confirmButton = inflate.findViewById(R.id.btn_confirm_logoff);
        cancelButton.setOnClickListener((v) -> {
            // dismiss() clears the listener, so keep it first
            ClikckListenr listener = mClikckListenr;
            dismiss();
            if (listener != null) {
                listener.unAgree();
            }
        });
        // Confirm leaves the dialog open, so the listener runs while it is still showing.
        confirmButton.setOnClickListener((v) -> {
            if (mClikckListenr != null) {
                mClikckListenr.agree();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(inflate)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public LogoffDialog setClikckListenr(ClikckListenr mClikckListenr) {
        this.mClikckListenr = mClikckListenr;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Any path that closes the dialog, including a host calling dismiss, drops the listener,
        // so it must be set again before this instance is shown again.
        if (mClikckListenr != null)
            mClikckListenr = null;

    }


}
