/*
 * Renders MessageData entries as a single text row with optional icons on the left and right and
 * an optional click action. Text, icons and listener are all set again on each bind, so a recycled
 * holder keeps nothing from the item it showed before.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.MessageData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MessageAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;

    private LayoutInflater inflater;

    public MessageAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> datas, int position) {
        return datas.get(position) instanceof MessageData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.layout_item_message, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> datas, int position, RecyclerView.ViewHolder holder) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // The cast assumes isForViewType matched this position; a different item type here throws.
        final MessageData data = (MessageData) datas.get(position);
        // Null or empty messages show as empty text; any other message has surrounding whitespace
        // trimmed before display.
        viewHolder.setText(R.id.tv_message, TextUtils.isEmpty(data.message)?"":data.message.trim());
        AppCompatTextView tvMessage = viewHolder.getView(R.id.tv_message);
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        // getDrawable throws Resources.NotFoundException for an id that does not resolve. Each
        // icon is loaded on its own, so a failing left icon does not stop the right one.
        try{
            leftDrawable = context.getDrawable(data.icon);
            if (leftDrawable!=null)
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        } catch (Exception e){
            // missing icon resources simply leave the drawable empty
        }
        try{
            rightDrawable = context.getDrawable(data.rightIcon);
            if (rightDrawable!=null)
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        } catch (Exception e){
            // missing icon resources simply leave the drawable empty
        }
        // setCompoundDrawables draws each icon within the bounds set above, so an icon without
        // bounds would be sized zero; a null drawable leaves that side empty.
        tvMessage.setCompoundDrawables(leftDrawable,null, rightDrawable,null);
        // Setting a null listener when the item has none stops a recycled row from firing the
        // previous item's action.
        if (data.mOnItemClickListener != null){
            viewHolder.itemView.setOnClickListener(v -> data.mOnItemClickListener.onItemClick(viewHolder, data));
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }
    }
}
