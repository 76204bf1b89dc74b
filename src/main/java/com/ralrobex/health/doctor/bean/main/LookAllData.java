/*
 * Holds the data for a section heading in a list: a title, a default label for the more button,
 * whether to show that button, and the callback it fires.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

public class LookAllData implements MainFirstItemData {

    public String title;
    public String more = "更多";
    public boolean isShowMore = true;
    public OnMoreButtonClickListener onMoreButtonClickListener;


    public interface OnMoreButtonClickListener{
        void OnClick();
    }
}
