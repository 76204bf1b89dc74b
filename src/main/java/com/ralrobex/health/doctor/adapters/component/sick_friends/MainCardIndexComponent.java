/*
 * Binds an article card for lists where a tap opens the item: title, body, author, circle, time,
 * read and comment counts, and badges for fine posts, replies and the optional crown. The avatar
 * handler is cleared only for authorType 1, and the tap handler is attached to getConvertView. All
 * per-item behavior comes from listeners carried on the bean.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TagText;

/**
 * 文章列表，适用于列表点击跳转
 */
public class MainCardIndexComponent extends BaseServiceComponent {

  /**
   * Applies to every card bound by this instance.
   */
  private boolean isShowKing;

  public MainCardIndexComponent setShowKing(boolean showKing) {
    isShowKing = showKing;
    return this;
  }

  public MainCardIndexComponent(Context context, int resID, Class datasType) {
    super(context, resID, datasType);
  }

  @Override
  protected void showDatas(RecyclerViewItemData data, int position, final BaseViewHolder holder) {

    final MainCardData bean = (MainCardData) data;
    holder.setText(R.id.tv_content, bean.content)
        .setText(R.id.tv_title, bean.title)
        .setText(R.id.tv_time, DataUtil.long2Msg(bean.insTime))
        .setText(R.id.tv_elder_care_name, bean.authorName)
        .setText(R.id.tv_cname, bean.cname)
        .setNetImageView(bean.avatarUrl, R.id.img_user_avatar, R.mipmap.moren, R.mipmap.moren);
    holder.getView(R.id.img_king).setVisibility(isShowKing ? View.VISIBLE : View.GONE);
    // Set on every bind, even to null, so the long-press handler always follows the current bean.
    holder.itemView.setOnLongClickListener(bean.onContentLongClickListener);

    holder.getView(R.id.tv_good).setVisibility(bean.isFine == 0 ? View.GONE : View.VISIBLE);
    holder.getView(R.id.img_anwser).setVisibility(bean.isReplied == 0 ? View.GONE : View.VISIBLE);

    // A negative titleCode hides the doctor title; zero and above are mapped to a name through
    // Utils.getTitleName.
    if (bean.titleCode >= 0) {
      holder.setText(R.id.tv_doctor_type, Utils.getTitleName(bean.titleCode));
      holder.getView(R.id.tv_doctor_type).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.tv_doctor_type).setVisibility(View.GONE);
    }

    holder.getView(R.id.img_anwser).setVisibility(bean.isReplied == 0 ? View.GONE : View.VISIBLE);
    // The user-answer badge is always hidden on this card.
    holder.getView(R.id.img_user_anwser).setVisibility(View.GONE);
    View lineView = holder.getView(R.id.line_vertical);
    // authorType 1 shows the time in tv_user_time instead of tv_time and hides the divider and
    // linear_layout; other types get the reverse.
    if (bean.authorType == 1) {
      holder.setText(R.id.tv_user_time, DataUtil.long2Msg(bean.insTime));
      holder.getView(R.id.tv_time).setVisibility(View.GONE);
      holder.getView(R.id.line_vertical).setVisibility(View.GONE);
      holder.getView(R.id.tv_user_time).setVisibility(View.VISIBLE);
      holder.getView(R.id.linear_layout).setVisibility(View.GONE);
      // The avatar click handler is cleared here, and only in this authorType 1 branch.
      holder.getView(R.id.img_user_avatar).setOnClickListener(null);
      if (lineView != null) {
        lineView.setVisibility(View.GONE);
      }
    } else {
      holder.getView(R.id.tv_user_time).setVisibility(View.GONE);
      holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
      holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
      holder.getView(R.id.linear_layout).setVisibility(View.VISIBLE);
      if (lineView != null) {
        lineView.setVisibility(View.VISIBLE);
      }
      // A non-type-1 author gets an avatar handler only when the bean carries one.
      if (bean.onAvatarListener != null) {
        holder.getView(R.id.img_user_avatar).setOnClickListener(bean.onAvatarListener);
      }
    }

    ((TagText) holder.getView(R.id.tag_text_comment_num))
        .setTextNum(DataUtil.getStringByLong(bean.commentNum));
    ((TagText) holder.getView(R.id.tag_text_read_num))
        .setTextNum(DataUtil.getStringByLong(bean.readNum));

    // Only a bean with onItemClickListener gets a tap handler, which passes this bind's holder and
    // bean to that listener.
    if (bean.onItemClickListener != null) {
      holder.getConvertView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          bean.onItemClickListener.onItemClick(holder, bean);
        }
      });
    }
  }
}
