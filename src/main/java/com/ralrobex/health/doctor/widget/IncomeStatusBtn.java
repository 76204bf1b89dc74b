/*
 * A FrameLayout that inflates btn_income_status into itself and keeps a reference to its progress
 * bar. Every constructor chains to the three-argument one, so the layout is inflated whichever
 * constructor is used. layoutView sizes a view to the exact screen width with a height it may
 * choose, then positions it at the origin.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.Utils;

public class IncomeStatusBtn extends FrameLayout {
    FlikerProgressBar mProgressBar;
    TextView tvText;

    public IncomeStatusBtn(Context context) {
        this(context, null);
    }

    public IncomeStatusBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomeStatusBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutRes(context);
    }

    /**
     * (1 << 30) - 1 is the largest size a MeasureSpec can hold, because the top two bits store the
     * mode. For example, a 1080px screen and a child that measures 200px tall end up laid out at
     * (0, 0, 1080, 200).
     */
    private void layoutView(View v) {
        int phoneWid = Utils.getScannerWidth(getContext());
        // This full-screen layout is provisional; the layout call after measuring replaces it with
        // the measured bounds.
        v.layout(0, 0, phoneWid,
                Utils.getScannerHeight(getContext()));
        int left, top, right, bottom;

        int widthMeasureSpec = android.view.View.MeasureSpec
                .makeMeasureSpec(phoneWid,
                        android.view.View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = android.view.View.MeasureSpec
                .makeMeasureSpec((1 << 30) - 1,
                        android.view.View.MeasureSpec.AT_MOST);
        v.measure(widthMeasureSpec, heightMeasureSpec);

        left = 0;
        top = 0;
        right = left + v.getMeasuredWidth();
        bottom = top + v.getMeasuredHeight();

        v.layout(left, top, right, bottom);
    }

    private void layoutRes(Context context) {
        // With attachToRoot set to true, the inflated children are added directly under this
        // frame, so findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.btn_income_status, this, true);
        mProgressBar = findViewById(R.id.progress);
    }


}
