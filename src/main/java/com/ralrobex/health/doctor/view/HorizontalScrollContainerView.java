package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * Horizontally scrolling strip of cards: setViews replaces the cards with the given views, laid
 * out in one row in list order.
 */
public class HorizontalScrollContainerView extends HorizontalScrollView {

    private final LinearLayout mContainer;

    public HorizontalScrollContainerView(Context context) {
        this(context, null);
    }

    public HorizontalScrollContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViews(List<View> views) {
        mContainer.removeAllViews();
        int gap = Utils.dp2px(10);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view inflated with a null parent has no params; it keeps its own size otherwise.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LinearLayout.LayoutParams params = lp == null
                    ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(lp.width, lp.height);
            params.leftMargin = gap;
            if (i == views.size() - 1) {
                params.rightMargin = gap;
            }
            mContainer.addView(view, params);
        }
        scrollTo(0, 0);
    }
}
