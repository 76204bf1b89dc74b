/*
 * Adds an optional placeholder row that is shown when the item collection is empty but not null.
 * The blank component is registered under its own view type, and the count and view type methods
 * are overridden to report that single row.
 */
package com.ralrobex.health.doctor.base;

import java.util.Collection;

public abstract class AbsWithBlankComponentAdapter<T extends Collection> extends AbsComponentAdapter<T> {
    //需要是不常用的 id
    private static final int VIEW_TYPE_BLANK = 0x7FFFFFFD;
    private AdapterComponent<T> blankComponent;

    /**
     * Works once per adapter: a second call registers the same view type again, and addComponent
     * then throws IllegalArgumentException.
     */
    public void setBlankComponent(AdapterComponent<T> blankComponent) {
        this.blankComponent = blankComponent;
        this.componentsManager.addComponent(VIEW_TYPE_BLANK, this.blankComponent);
        this.componentsManager.setBlankComponent(blankComponent);
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        if (isShowBlankView()) {
            return VIEW_TYPE_BLANK;
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public int getItemCount() {
        // Example: with a blank component set, null items give 0 rows, an empty list gives 1 blank
        // row, and three items give 3 rows.
        if (items == null) {
            return 0;
        }
        if (items.size() == 0 && blankComponent != null) {
            return 1;
        }
        return items.size();
    }

    public boolean isShowBlankView() {
        return (items!=null&&items.size() == 0) && blankComponent != null;
    }

    public AdapterComponent<T> getComponentByType(int itemType) {
        return componentsManager.getComponentForViewType(itemType);
    }
}
