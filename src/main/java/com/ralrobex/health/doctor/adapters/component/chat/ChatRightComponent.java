/*
 * Shows an outgoing (right-side) chat message, optionally quoting the question it answers.
 * isForViewType claims ChatUIMessage entries marked UIMessageType.Right. onBindViewHolder fills
 * avatar, nickname, text and time, labels the Doctor role, and shows the reply block only when a
 * reply name is present. The time is hidden when the preceding ChatUIMessage formats to the same
 * time string.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class ChatRightComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public ChatRightComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Complements ChatLeftComponent: a message routes to one or the other by its messageType.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof ChatUIMessage && ((ChatUIMessage) data.get(position)).messageType == UIMessageType.Right;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_chat_right, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        ChatUIMessage message = (ChatUIMessage) data.get(position);

        // The same resource serves as both the placeholder and the error image.
        GlideUtils.loadCircleImage(context, message.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, vh.head);
        vh.name.setText(message.nickname);
        vh.rightMsg.setText(message.text);
        // recycled holders may still have the time hidden from a previous bind
        vh.tvTime.setVisibility(View.VISIBLE);
        // Position 0 always shows its time. A preceding ChatUIMessage whose insTime formats to the
        // same FORMAT_M_D_H_M string hides this row's time.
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
        vh.tvTime.setText(DataUtil.FORMAT_M_D_H_M.format(message.insTime));
        // Only ChatRole.Doctor is labelled; other roles get an empty label so recycled rows do not
        // keep an old one.
        if (message.chatRole == ChatRole.Doctor) {
            vh.role.setText("医生");
        } else {
            vh.role.setText("");
        }
        // The quote block depends only on replyName. If replyName is set but replyQuestion is
        // empty, the block shows with an empty question line.
        if (!Utils.isBlank(message.replyName)) {
            vh.replyView.setVisibility(View.VISIBLE);
            vh.replyMsg.setText(message.replyQuestion);
            vh.replyName.setText(message.replyName);
        } else {
            vh.replyView.setVisibility(View.GONE);
        }
    }

    /**
     * The binding class assigns these fields by id; a missing id in component_chat_right makes
     * holder creation throw.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_chat_right_head)
        ImageView head;
        @BindView(R.id.component_chat_right_role)
        TextView role;
        @BindView(R.id.component_chat_right_name)
        TextView name;
        @BindView(R.id.component_chat_right_msg)
        TextView rightMsg;
        @BindView(R.id.component_chat_right_reply_name)
        TextView replyName;
        @BindView(R.id.component_chat_right_reply_msg)
        TextView replyMsg;
        @BindView(R.id.component_chat_right_reply)
        LinearLayout replyView;

        @BindView(R.id.tv_time)
        TextView tvTime;

        VH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
