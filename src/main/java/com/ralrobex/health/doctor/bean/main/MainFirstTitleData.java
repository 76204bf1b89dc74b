/*
 * Describes a section heading with a title, a default more label, a show-more flag, a click
 * callback and a background colour.
 */
package com.ralrobex.health.doctor.bean.main;

import android.graphics.Color;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

public class MainFirstTitleData extends BaseListBean implements MainFirstItemData {

    public String title;
    public String more = "更多";
    public boolean isShowMore = true;
    public OnMoreButtonClickListener onMoreButtonClickListener;
    public int bgColor;

    {
        // Runs before any constructor body, so every instance starts with a white background.
        bgColor = Color.WHITE;
    }

    public interface OnMoreButtonClickListener {
        void OnClick();
    }

    /**
     * Both setters return this, so a heading can be built in one chain such as new
     * MainFirstTitleData().setTitle(t).setShowMore(false).
     */
    public MainFirstTitleData setShowMore(boolean showMore) {
        isShowMore = showMore;
        return this;
    }

    public MainFirstTitleData setTitle(String title) {
        this.title = title;
        return this;
    }
}
