/*
 * A dialog fragment that asks the user to update the app. It lists the lines of the update
 * description and offers buttons to close or to open the store page. The description comes from an
 * UpdateBean handed over through the three-argument show, which stores it before the fragment is
 * shown. onCreateDialog splits the description into a list for a RecyclerView adapter. goToMarket
 * opens the store and shows a toast when no store app can handle the link.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.UpdateBean;
import com.ralrobex.health.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateAppDialog extends DialogFragment {

    private View mView;
    private UpdateBean updateBean;

    /**
     * The bundle is attached as arguments only when it is non-null.
     */
    public static UpdateAppDialog newInstance(Bundle bundle) {
        UpdateAppDialog fragment = new UpdateAppDialog();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_update_app, null, false);
        // Close and "no" simply dismiss. "Now" dismisses after starting the store intent, whether
        // or not it succeeded.
        mView.findViewById(R.id.msg_close).setOnClickListener(view -> dismiss());
        mView.findViewById(R.id.tv_update_no).setOnClickListener(view -> dismiss());
        mView.findViewById(R.id.tv_update_now).setOnClickListener(view -> {
            goToMarket(getContext(), "com.ralrobex.health.doctor");
            dismiss();
        });
        RecyclerView list = mView.findViewById(R.id.list_msg);
        List<String> strings = new ArrayList<>();
        // updateBean is set only by the three-argument show. It is not kept in the arguments, so
        // when it is missing the description is treated as empty.
        String desc = updateBean != null ? updateBean.androidDesc : null;
        // A missing bean or an empty description gives a list with a single fallback line.
        if (TextUtils.isEmpty(desc)) {
            strings.add("未知原因");
        } else {
            // Blank pieces are dropped. For example, "a\n\nb" splits into "a", "" and "b", and the
            // list becomes "a" and "b".
            String[] descArray = desc.split("\n");
            if (descArray != null && descArray.length > 0) {
                for (int i = 0; i < descArray.length; i++) {
                    String newStr = descArray[i].replaceAll("\n", "");
                    if (!TextUtils.isEmpty(newStr)) {
                        strings.add(newStr);
                    }
                }
            }
        }

        // Each description line is bound to tv_msg in one item_msg_reason row.
        list.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_msg_reason, strings) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_msg, item);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        // Outside taps are ignored, but the dialog stays cancelable, so the back key still closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestFeature has to come before the window content is set, so it runs ahead of
            // super.onActivityCreated.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The bean is stored before super.show commits the fragment, so onCreateDialog, which runs
     * later, can read it.
     */
    public void show(FragmentManager manager, String tag, UpdateBean updateBean) {
        this.updateBean = updateBean;
        super.show(manager, tag);
    }

    public void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("您的手机中没有安装应用市场");
        }
    }
}
