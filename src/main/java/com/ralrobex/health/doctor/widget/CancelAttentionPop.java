/*
 * Popup menu with three text actions (follow or unfollow, report, reserve) inflated from one
 * layout in the constructor. Each set...OnClickListener call makes its row visible and wires it so
 * a tap first dismisses the popup, then passes the tapped TextView to the caller's listener. Rows
 * given no listener keep the visibility set in the layout. The setters return the popup so they
 * can be chained.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

public class CancelAttentionPop extends PopupWindow {

    private boolean isAttention;

    View rootView;
    TextView tvAttention;
    TextView tvReport;
    TextView tvReserve;

    /**
     * Only switches the label, between the unfollow text for true and the follow text for false.
     */
    public void setAttention(boolean attention) {
        tvAttention.setText(attention ? "取消关注" : "关注");
    }

    public CancelAttentionPop setCancelOnClickListener(View.OnClickListener onClickListener) {
        tvAttention.setVisibility(View.VISIBLE);
        // A null listener still makes the row visible, and a tap still dismisses the popup.
        tvAttention.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(tvAttention);
            }
        });
        return this;
    }

    public CancelAttentionPop setReportOnClickListener(View.OnClickListener onClickListener) {
        tvReport.setVisibility(View.VISIBLE);
        tvReport.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(tvReport);
            }
        });
        return this;
    }


    public CancelAttentionPop setReserveOnClickListener(View.OnClickListener onClickListener) {
        tvReserve.setVisibility(View.VISIBLE);
        tvReserve.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(tvReserve);
            }
        });
        return this;
    }

    public CancelAttentionPop(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside or the back key close the popup; a
        // non-null background drawable is also set, which older platform versions need for outside
        // dismissal.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent, so the popup's own wrap-content size governs, not the root
        // layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_cancel_attention, null);
        tvAttention = rootView.findViewById(R.id.tv_attention);
        tvReport = rootView.findViewById(R.id.tv_report);
        tvReserve = rootView.findViewById(R.id.tv_reserve);
        setContentView(rootView);
    }


}
