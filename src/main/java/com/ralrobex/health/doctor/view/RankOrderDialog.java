/*
 * Shows a ranking-order notice as a DialogFragment wrapping a plain AlertDialog. The header and
 * body text come from the argument keys "HEADER" and "CONTENT", which newInstance attaches when a
 * bundle is given. Tapping the tv_know button or the title dismisses it.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.ralrobex.health.doctor.R;

/**
 * desc : 榜单排序弹框
 */
public class RankOrderDialog extends DialogFragment {

    private View mView;
    private AppCompatTextView tv_content, tv_header;

    public static RankOrderDialog newInstance(Bundle bundle) {
        RankOrderDialog dialog = new RankOrderDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent so the AlertDialog owns the layout.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_order_dialog, null, false);
        mView.findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
        mView.findViewById(R.id.tv_title).setOnClickListener(v -> dismiss());
        tv_header = mView.findViewById(R.id.tv_header);
        tv_content = mView.findViewById(R.id.tv_content);
        Bundle bundle = getArguments();
        // Without arguments both views keep the text defined in the layout.
        if (bundle != null) {
            tv_content.setText(bundle.getString("CONTENT"));
            tv_header.setText(bundle.getString("HEADER"));
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(mView)
                .create();
        return alertDialog;
    }
}
