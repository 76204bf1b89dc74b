/*
 * Tag adapter for FlowLayout whose views toggle a selected state on click and report it to the
 * subclass. getView inflates the subclass's layout, keeps the state as a Boolean in the view's
 * tag, and then calls onViewBinded so the subclass fills in the view.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;

import java.util.List;

public abstract class BaseTagSelectedAdapter<T> extends TagAdapter<T> {
    protected LayoutInflater mLayoutInflater;

    public BaseTagSelectedAdapter(Context context, List<T> datas) {
        super(datas);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * No inflater is made here; getView creates one from the parent's context on first use.
     */
    public BaseTagSelectedAdapter(T[] datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        final View itemView = mLayoutInflater.inflate(getItemResourceId(), parent, false);
        // A view with no tag starts unselected, since the click handler casts the tag to boolean.
        if (itemView.getTag() == null)
            itemView.setTag(false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state and passes on the new value. For example, a first click
                // stores true and calls onItemSelected(true). The position is not passed.
                boolean selected = (boolean) itemView.getTag();
                itemView.setTag(!selected);
                onItemSelected(!selected);
            }
        });
        onViewBinded(parent, itemView, position, t);
        return itemView;
    }

    protected abstract int getItemResourceId();

    protected abstract void onViewBinded(FlowLayout parent, View view, int position, T t);

    protected abstract void onItemSelected(boolean selected);
}
