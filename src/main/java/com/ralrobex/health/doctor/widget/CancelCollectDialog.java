/*
 * Bottom dialog with a single cancel-collect action: tapping it closes the dialog, then passes the
 * tapped view to any listener set through setOnClickListener.
 */
package com.ralrobex.health.doctor.widget;

import android.view.View;

import com.ralrobex.health.doctor.R;

public class CancelCollectDialog extends BaseBottomDialog {
    @Override
    protected void setView(View view) {
        view.findViewById(R.id.tv_cancel_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener acts with the dialog already
                // closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_collect;
    }
}
