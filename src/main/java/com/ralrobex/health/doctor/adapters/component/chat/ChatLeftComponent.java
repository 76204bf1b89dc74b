/*
 * Shows an incoming (left-side) chat message inside a RecyclerView built from AdapterComponent
 * pieces. isForViewType claims ChatUIMessage entries marked UIMessageType.Left, onCreateViewHolder
 * inflates the left layout, and onBindViewHolder fills avatar, nickname, text, time and a host
 * role label. The time line is hidden when the message just before it, if also a ChatUIMessage,
 * formats to the same time string.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.UIMessageType;
import com.ralrobex.health.doctor.bean.chat.ChatRole;
import com.ralrobex.health.doctor.bean.chat.ChatUIMessage;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class ChatLeftComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public ChatLeftComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The same data list is offered to every component; this one matches only left-side chat
     * messages.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof ChatUIMessage && ((ChatUIMessage) data.get(position)).messageType == UIMessageType.Left;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new VH(inflater.inflate(R.layout.component_chat_left, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        ChatUIMessage message = (ChatUIMessage) data.get(position);

        GlideUtils.loadCircleImage(context, message.avatarUrl, R.mipmap.zhiboliaotian_zhuchiren_moren, R.mipmap.zhiboliaotian_zhuchiren_moren, vh.head);
        vh.name.setText(message.nickname);
        vh.msg.setText(message.text);
        // recycled holders may still have the time hidden from a previous bind
        vh.tvTime.setVisibility(View.VISIBLE);
        // Position 0 has no predecessor, so its time always stays visible. A preceding
        // ChatTimeData, or any other non-message entry, also leaves the time visible. Two messages
        // whose insTime values format to the same string with FORMAT_M_D_H_M show the time only on
        // the first.
        if (position - 1 >= 0) {
            RecyclerViewItemData itemData = data.get(position - 1);
            if (itemData instanceof ChatUIMessage) {
                String time1 = DataUtil.FORMAT_M_D_H_M.format(((ChatUIMessage) itemData).insTime);
                String time2 = DataUtil.FORMAT_M_D_H_M.format(message.insTime);
                if (time1.equals(time2)) {
                    vh.tvTime.setVisibility(View.GONE);
                }
            }
        }
        // The text is set even when the view is hidden, so a later rebind that only changes
        // visibility still shows the correct time.
        vh.tvTime.setText(DataUtil.FORMAT_M_D_H_M.format(message.insTime));
        // Only the Compere role gets a label; the empty string clears any label left by a recycled
        // holder.
        if (message.chatRole == ChatRole.Compere) {
            vh.role.setText("主持人");
        } else {
            vh.role.setText("");
        }
    }

    /**
     * Field ids must match those in component_chat_left; ButterKnife.bind fills them when the
     * holder is created.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_chat_left_head)
        ImageView head;
        @BindView(R.id.component_chat_left_name)
        TextView name;
        @BindView(R.id.component_chat_left_role)
        TextView role;
        @BindView(R.id.component_chat_left_msg)
        TextView msg;

        @BindView(R.id.tv_time)
        TextView tvTime;

        VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
