/*
 * A centred dialog that shows one line of health-code text.
 */
package com.ralrobex.health.doctor.widget;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;

/**
 * 健康码显示
 */

public class HealthCodeShowDialog extends BaseCenterShowDialog{
    private String mShowText;
    TextView mTvShow;

    /**
     * Call this before the view is built. initView copies the text into tv_show only once, so a
     * later call does not update a view that already exists.
     */
    public void setShowText(String showText) {
        mShowText = showText;
    }

    @Override
    protected void initView(View rootView) {
        mTvShow = rootView.findViewById(R.id.tv_show);
        mTvShow.setText(mShowText);
    }

    @Override
    protected Object getResLayout() {
        return R.layout.dialog_health_code_show;
    }

    @Override
    protected void initListener() {

    }
}
