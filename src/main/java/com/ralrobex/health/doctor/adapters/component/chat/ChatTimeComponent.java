/*
 * Shows a standalone time separator row in the chat list. isForViewType claims ChatTimeData
 * entries, onCreateViewHolder inflates the time layout, and onBindViewHolder formats the entry's
 * time into the single label.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.chat.ChatTimeData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.List;

public class ChatTimeComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public ChatTimeComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Matches on type alone, so every ChatTimeData in the list becomes a separator row.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof ChatTimeData;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_chat_time, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        ChatTimeData message = (ChatTimeData) data.get(position);

        // message.time is passed to new Date(long), so it must be milliseconds since the epoch;
        // Utils.ymdhms turns it into the displayed text.
        vh.time.setText(Utils.ymdhms.format(new Date(message.time)));
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_chat_time)
        TextView time;

        VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
