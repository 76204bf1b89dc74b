/*
 * Binds the header of a post's detail page from a MainCardData: title, body, author, relative
 * time, avatar and two optional badges. The title and body each get a SelectableTextHelper.
 * Finishing a selection copies the selected text through addCopyText, and touching either view
 * clears an open selection in the other, so only one selection shows at a time.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.SelectableTextHelper;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

public class CardDetailsHeaderComponent extends BaseServiceComponent {

    public CardDetailsHeaderComponent(Context context, int itemLayoutId, Class datasType) {
        super(context, itemLayoutId, datasType);
    }

    @Override
    protected void showDatas(final RecyclerViewItemData entity, final int position, final BaseViewHolder holder) {
        // Any entity that is not a MainCardData throws ClassCastException here.
        final MainCardData data = (MainCardData) entity;
        holder.setText(R.id.tv_card_title, data.title)
                .setText(R.id.tv_header_content, data.content)
                .setText(R.id.tv_replay_name, data.authorName)
                .setText(R.id.tv_time, DataUtil.long2Msg(data.insTime))
                .setNetImageView(data.avatarUrl, R.id.img_user_avatar, R.mipmap.moren, R.mipmap.moren);
        // Only isFine 1 shows the badge; every other value hides it.
        holder.getView(R.id.tv_good).setVisibility(data.isFine == 1 ? View.VISIBLE : View.GONE);
        final TextView tv_header_content = (TextView) holder.getView(R.id.tv_header_content);
        final TextView tv_card_title = (TextView) holder.getView(R.id.tv_card_title);
        // The highlight and handle colours are shared by both selection helpers.
        int selectedColor = holder.itemView.getContext().getResources().getColor(R.color.c_d);
        ;
        int cursorHandleColor = holder.itemView.getContext().getResources().getColor(R.color.color_2);
        ;
        // The helpers are rebuilt on every bind, and each is tied to its own TextView.
        final SelectableTextHelper titleHelper = new SelectableTextHelper.Builder(tv_card_title)
                .setSelectedColor(selectedColor)
                .setCursorHandleColor(cursorHandleColor)
                .build();
        titleHelper.setSelectListener(result -> addCopyText(holder, result));
        final SelectableTextHelper contentHelper = new SelectableTextHelper.Builder(tv_header_content)
                .setSelectedColor(selectedColor)
                .setCursorHandleColor(cursorHandleColor)
                .build();
        contentHelper.setSelectListener(result -> addCopyText(holder, result));
        // Touching the title clears a selection still showing in the body, and the next listener
        // does the reverse for the body.
        titleHelper.setOnTouchEventListener(() -> {
            if (contentHelper.isShowing()) {
                contentHelper.clear();
            }
        });
        contentHelper.setOnTouchEventListener(() -> {
            if (titleHelper.isShowing()) {
                titleHelper.clear();
            }
        });
        // The avatar click is attached only when authorType is not 1 and the data carries a
        // listener.
        if (data.authorType != 1) {
            if (data.onAvatarListener != null) {
                holder.getView(R.id.img_user_avatar).setOnClickListener(data.onAvatarListener);
            }
        }
       // Any titleCode of zero or above shows the badge text from Utils.getTitleName, even if that
       // text is empty. A negative code hides the badge and its divider.
       if (data.titleCode>=0){
           holder.setText(R.id.tv_doctor_type, Utils.getTitleName(data.titleCode));
           holder.getView(R.id.tv_doctor_type).setVisibility(View.VISIBLE);
           holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
       }else {
           holder.getView(R.id.tv_doctor_type).setVisibility(View.GONE);
           holder.getView(R.id.line_vertical).setVisibility(View.GONE);
       }



    }

    private void addCopyText(BaseViewHolder holder, CharSequence result) {
        // getSystemService can return null, which the next check handles before any clipboard
        // write.
        ClipboardManager clip = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return;
        }
        // The text is stored as a plain-text clip.
        ClipData clipData = ClipData.newPlainText("Label", result);
        clip.setPrimaryClip(clipData);
        ToastUtils.showToast("复制成功");
    }
}
