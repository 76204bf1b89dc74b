/*
 * Base dialog fragment whose content comes from getResLayout, either a layout resource id or a
 * ready-made View, wrapped in an AlertDialog with no title and a transparent window background.
 * onCreateDialog builds the view, then calls initView and initListener in that order, so listeners
 * can use views found in initView.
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

public abstract class BaseCenterShowDialog extends DialogFragment {

    protected abstract Object getResLayout();

    protected abstract void initView(View view);

    protected abstract void initListener();

    private View mView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object reslayout = getResLayout();
        // An Integer is inflated as a layout id and a View is used as is; any other type leaves
        // mView unchanged, null on first creation, and initView receives that.
        if (reslayout instanceof Integer) {
            mView = LayoutInflater.from(getContext()).inflate((int) reslayout, null, false);
        } else if (reslayout instanceof View) {
            mView = (View) reslayout;
        }
        initView(mView);
        initListener();
        return new AlertDialog.Builder(getContext()).setView(mView).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // super.onActivityCreated.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
