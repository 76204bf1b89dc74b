/*
 * A dialog that lists the reasons an application was returned. The caller supplies the bean
 * through show(fm, tag, bean), and onCreateDialog reads its reason. onSaveInstanceState keeps that
 * reason so a recreated fragment can show it again. The reason is split into lines, blank lines
 * are dropped, a header is added first, and the result is shown in a RecyclerView through
 * BaseQuickAdapter.
 */
package com.ralrobex.health.doctor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;

import java.util.ArrayList;
import java.util.List;

public class MsgBackDialog extends DialogFragment {
    private View mView;
    private ApplicationEnterBean applicationEnterBean;
    private String mReason;

    /**
     * The extras are attached as arguments only when they are not null.
     */
    public static MsgBackDialog newInstance(Bundle extras) {
        MsgBackDialog dialogFragment = new MsgBackDialog();
        if (extras != null) {
            dialogFragment.setArguments(extras);
        }
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_msg_back, null, false);
        mView.findViewById(R.id.msg_close).setOnClickListener(v -> dismiss());
        RecyclerView list_msg = (RecyclerView) mView.findViewById(R.id.list_msg);
        List<String> msgList = new ArrayList<>();
        // The header is always the first item, whatever the reason holds.
        msgList.add("退回原因为:");
        //获取原因
        if (applicationEnterBean != null) {
            mReason = applicationEnterBean.getReason();
        } else if (savedInstanceState != null) {
            mReason = savedInstanceState.getString("msg_back_reason");
        }
        String reason = mReason;
        // A null or empty reason gives two items: the header and the "unknown reason" placeholder.
        if (TextUtils.isEmpty(reason)) {
            msgList.add("未知原因");
        } else {
            // Example: "a\n\nb" splits into "a", "" and "b". The empty piece is skipped, leaving
            // the items header, "a" and "b".
            String[] split = reason.split("\n");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String s = split[i].replaceAll("\n", "");
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    } else {
                        msgList.add(s);
                    }
                }
            }
        }

        list_msg.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_msg_reason,
                msgList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_msg, item);
            }
        });
        Dialog dialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mReason may be null here; putString stores it as-is, and on restore the dialog falls
        // back to the placeholder.
        outState.putString("msg_back_reason", mReason);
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

    /**
     * The bean is stored before super.show so it is already set when onCreateDialog later reads
     * it.
     */
    public void show(FragmentManager fm, String tag, ApplicationEnterBean enterBean) {
        applicationEnterBean = enterBean;
        super.show(fm, tag);
    }
}
