package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

/**
 * LinearLayoutManager for lists that wrap their content and whose data can change under a
 * pending layout (NoExceptionLinearManager drops the failed pass). Horizontal
 * swiping can be switched off (setCanScrollHorizontal(false)) so only scrollToPosition moves the
 * list, as in a step-by-step questionnaire.
 */
public class WrapContentLinearLayoutManager extends NoExceptionLinearManager {

    private boolean mCanScrollHorizontal = true;

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        mCanScrollHorizontal = canScrollHorizontal;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScrollHorizontal && super.canScrollHorizontally();
    }
}
