/*
 * Binds one comment row on a comment detail screen: author, text, time, avatar, like state and
 * badges. setId, setPid and setAnon are read during binding. pid goes to the like view, id is
 * compared with each comment's replyId to decide the host badge, and isAnon suppresses that badge.
 * For replies, the comment text is rewritten with a red @target prefix.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ZanTextView;

import java.util.List;

public class ArticleCommentDetailComponent extends BaseComponent<BaseViewHolder, AnserAndReplyData> {
    String id;
    String pid;
    private boolean isAnon;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAnon(boolean anon) {
        isAnon = anon;
    }

    @Override
    public void showDatas(List<AnserAndReplyData> beans, BaseViewHolder holder, AnserAndReplyData bean, int position) {

        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_reply_name), "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_conmment), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_time), "Roboto-Medium.ttf");
        if (holder.getView(R.id.tv_room) != null)
            Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_room), "roboto_regular.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_zan_view), "Roboto-Medium.ttf");

        holder.setText(R.id.tv_reply_name, bean.replyName)
                .setText(R.id.tv_conmment, bean.comments)
                .setText(R.id.tv_zan_view, bean.lkNum + "")
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(bean.insTime))
                .addOnClickListener(R.id.img_user_avatar);


        // The like view is tagged with the biz name "short_video", the comment id and the pid
        // field. It is marked liked only when isLike is exactly 1.
        ZanTextView zanTextView =  holder.getView(R.id.tv_zan_view);
        zanTextView.setBizName("short_video").setId(bean.id).setPid(pid);

        if (bean.isLike==1){
            zanTextView.setZan(true);
        }else {
            zanTextView.setZan(false);
        }

        // Outside clientType 3, type 2 gets the red @target prefix, type 1 gets plain text, and
        // other types keep the text set above; clientType 3 always gets the prefix. Both parts are
        // HTML-escaped before Html.fromHtml, so markup in user text shows literally. A null name
        // or comment shows as "null" through String.valueOf. For example, target x with comment
        // a<b renders as a red @x followed by a<b.
        if (bean.clientType != 3) {
            if (bean.type == 2) {
                holder.setText(R.id.tv_conmment, Html.fromHtml("<font color=#f55a54>@" + TextUtils.htmlEncode(String.valueOf(bean.targetName)) + "</font> " + TextUtils.htmlEncode(String.valueOf(bean.comments))));
            } else if (bean.type == 1) {
                holder.setText(R.id.tv_conmment, bean.comments);
            }
        } else {
            holder.setText(R.id.tv_conmment, Html.fromHtml("<font color=#f55a54>@" + TextUtils.htmlEncode(String.valueOf(bean.targetName)) + "</font> " + TextUtils.htmlEncode(String.valueOf(bean.comments))));


        }

        GlideUtils.loadCircleDoctorOrUserImage(bean.avatarUrl,
                bean.authorType == 2 ? R.mipmap.yishengzhuye_yisheng_moren : R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));

        // Both branches hide tv_room and line_vertical; only doctors (authorType 2) get the mark.
        if (bean.authorType == 2) {
            if (bean.onAvatarClickListener != null) {
                holder.addOnClickListener(R.id.img_user_avatar);
            }
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            holder.setGone(R.id.img_icon_doctor_mark, true);
        } else {
            holder.setGone(R.id.img_icon_doctor_mark, false);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }

        // replyId is turned into a string before comparing, and a null id never matches. The badge
        // is therefore hidden in that case and for anonymous posts.
        if (("" + bean.replyId).equals(id) && !isAnon) {
            holder.getView(R.id.img_host).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_host).setVisibility(View.GONE);
        }

        // isLike 0 shows the unliked icon and any other value the liked one, while the ZanTextView
        // above treats only 1 as liked.
        ImageView img_zan = holder.getView(R.id.img_zan);
        img_zan.setImageResource(bean.isLike == 0 ? R.mipmap.icon_un_zan : R.mipmap.icon_zan);

    }

    /**
     * Empty; this component binds only through the four-argument overload.
     */
    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData bean) {

    }
}
