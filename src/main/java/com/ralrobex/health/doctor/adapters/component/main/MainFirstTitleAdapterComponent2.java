/*
 * Binds a section-title row from a MainFirstTitleData item. It shows or hides the title text and
 * the optional "more" label, and it paints the row background from the item's colour. Set the two
 * flags through the chainable setters before binding; they then apply to every row this component
 * binds.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MainFirstTitleAdapterComponent2 extends BaseServiceComponent{
    /**
     * Defaults show the title and hide the divider line. Both flags are read again on every bind,
     * so changing one affects later binds.
     */
    private boolean isShowTitle = true;
    private boolean isShowLine = false;
    public MainFirstTitleAdapterComponent2(Context mContext, int layoutId, Class cls) {
        super(mContext, layoutId, cls);
    }

    public MainFirstTitleAdapterComponent2 setShowTitle(boolean b) {
        isShowTitle = b;
        return this;
    }

    public MainFirstTitleAdapterComponent2 setShowLine(boolean b) {
        isShowLine = b;
        return this;
    }

    @Override
    protected void showDatas(RecyclerViewItemData object, int position, BaseViewHolder baseViewHolder) {
        MainFirstTitleData titleData = (MainFirstTitleData) object;
        final TextView title = (TextView) baseViewHolder.getView(R.id.component_main_first_title_name);
        TextView more = (TextView) baseViewHolder.getView(R.id.component_main_first_title_more);
        View line = baseViewHolder.getView(R.id.view_line);
        // A hidden title uses INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (isShowTitle) {
            title.setText(titleData.title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        more.setVisibility(titleData.isShowMore ? View.VISIBLE : View.GONE);
        more.setText(titleData.more);
        // The click listener is only touched while the label is visible. A null listener is set
        // explicitly so that a recycled row does not keep the previous item's handler.
        if (more.getVisibility() == View.VISIBLE) {
            if (titleData.onMoreButtonClickListener != null) {
                more.setOnClickListener(v -> titleData.onMoreButtonClickListener.OnClick());
            } else {
                more.setOnClickListener(null);
            }
        }

        line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        // bgColor is applied directly as an ARGB colour int, so a value of 0 gives a fully
        // transparent row.
        baseViewHolder.itemView.setBackgroundColor(titleData.bgColor);
    }
}
