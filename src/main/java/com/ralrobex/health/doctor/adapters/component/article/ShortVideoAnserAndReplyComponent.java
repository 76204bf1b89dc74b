/*
 * Renders one comment row in an article or short-video reply list, together with a nested list of
 * its replies. showDatas fills the author, comment text, time and like count from an
 * AnserAndReplyData item. It loads the avatar with a doctor or user placeholder and decides
 * whether the like button shows. It then builds a fresh CardDetailChildListAdapter holding up to
 * the item's replies plus an optional count row, and stores that adapter back on the item.
 * Child-view clicks in the nested list are passed on to an OnSecondItemClickListener, if one has
 * been set.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CardDetailChildListAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAnserAndReplyComponent extends BaseComponent<BaseViewHolder,AnserAndReplyData> {
    private  boolean isShowBottomLine=true;

    private boolean isShowZan=true;

    /**
     * Returns this so the call can be chained when the component is configured.
     */
    public ShortVideoAnserAndReplyComponent setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
        return this;
    }

    /**
     * When false, showDatas hides the like button entirely instead of drawing its count and icon.
     */
    public void setShowZan(boolean showZan){
        isShowZan = showZan;
    }

    /**
     * Binds one row: texts first, then the like state, then the nested reply list. This
     * four-argument overload is where all rendering happens.
     */
    @Override
    public void showDatas(List<AnserAndReplyData> data, BaseViewHolder helper,AnserAndReplyData item,int position) {

        TextView textView=helper.getView(R.id.tv_username);
        Utils.setTextViewTypeFace(textView,"Roboto-Bold.ttf");

        TextView textViewComment=helper.getView(R.id.tv_conmment);
        Utils.setTextViewTypeFace(textViewComment,"Roboto-Medium.ttf");

        TextView textViewTime=helper.getView(R.id.tv_time);
        Utils.setTextViewTypeFace(textViewTime,"Roboto-Medium.ttf");

        TextView textViewZan=helper.getView(R.id.tv_zan);
        Utils.setTextViewTypeFace(textViewZan,"Roboto-Medium.ttf");

        // tv_zan first gets the raw lkNum; when likes are shown, it is overwritten below with the
        // DataUtil.getStringByLong form of the same count.
        helper.setText(R.id.tv_username,item.replyName)
                .setText(R.id.tv_conmment,item.comments)
                .setText(R.id.tv_zan,item.lkNum+"")
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(item.insTime));
                // Registering these ids lets the outer adapter's child-click listener receive taps
                // on the like count and the avatar.
                helper.addOnClickListener(R.id.tv_zan).
                addOnClickListener(R.id.img_user_avatar);
                // authorType 2 marks a doctor: such rows get the doctor placeholder avatar and
                // show the doctor badge on the next line, while any other value gets the plain
                // placeholder.
                GlideUtils.loadCircleDoctorOrUserImage(item.avatarUrl,item.authorType==2?R.mipmap.yishengzhuye_yisheng_moren:R.mipmap.moren,(ImageView)helper.getView(R.id.img_user_avatar));
                helper.setGone(R.id.img_icon_doctor_mark,item.authorType==2);
        // Visibility is set in both branches because row holders are recycled and may keep the
        // state of an earlier item.
        if (isShowZan){
            helper.setText(R.id.tv_zan, DataUtil.getStringByLong(item.lkNum))
                    .getView(R.id.tv_zan).setVisibility(View.VISIBLE);
            // isLike 0 draws the "not liked" icon; any other value draws the "liked" icon.
            setDrawable(helper.getView(R.id.tv_zan),item.isLike==0?R.mipmap.icon_post_unzan:R.mipmap.icon_post_zan);
        }else {
            helper.getView(R.id.tv_zan).setVisibility(View.GONE);
        }
        // A new layout manager and adapter are created on every bind, so the nested list always
        // starts from an empty list.
        RecyclerView recyclerView=helper.getView(R.id.child_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        List dataList=new ArrayList<>();
        CardDetailChildListAdapter cardDetailChildListAdapter = new CardDetailChildListAdapter(dataList);
        cardDetailChildListAdapter.setOnItemClickListener(item.childListItemClickListener);
        cardDetailChildListAdapter.setOnItemLongClickListener(item.childListItemLongClickListener);
        recyclerView.setAdapter(cardDetailChildListAdapter);
        // Hides the divider under the last reply row: with replySize 1 that is index 0, with 2 or
        // more it is index 1. The replies list must therefore hold at least min(replySize, 2)
        // entries.
        if (item.replySize > 0){
            if (item.replySize == 1) {
                item.replies.get(0).isShowBottomLine = false;
            } else if (item.replySize >= 2) {
                item.replies.get(1).isShowBottomLine = false;
            }
            cardDetailChildListAdapter.addData(item.replies);
            // With more than two replies, a count row is appended after them; for replySize 5 it
            // carries totalCount 5 and a reference to the parent item.
            if(item.replySize > 2) {
                ArticleCountBean articleCountBean = new ArticleCountBean();
                articleCountBean.totalCount = item.replySize;
                articleCountBean.parent = item;
                cardDetailChildListAdapter.addData(articleCountBean);
            }
        }

        // Only child-view clicks are forwarded here, and they are dropped while no listener has
        // been set.
        cardDetailChildListAdapter.setOnItemChildClickListener((adapter,view,position1)->{
            if (mOnSecondItemClickListener != null) {
                mOnSecondItemClickListener.onItemChildClick(adapter,view,position1);
            }
        });
        // Keeps the nested adapter on the item so other code can reach the reply list later
        // without rebinding the row.
        item.mArticleReplyListAdapter = cardDetailChildListAdapter;
    }

    /**
     * setCompoundDrawables draws nothing sensible without bounds, so the drawable is sized to its
     * intrinsic width and height first and then placed on the left.
     */
    public void setDrawable(TextView textView,int res){
        Drawable nav_up = MeApplication.getApplication().getDrawable(res);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(),nav_up.getIntrinsicHeight());
        textView.setCompoundDrawables(nav_up, null, null, null);
    }

    public void setOnSecondItemClickListener(OnSecondItemClickListener listener) {
        this.mOnSecondItemClickListener = listener;
    }

    ShortVideoAnserAndReplyComponent.OnSecondItemClickListener mOnSecondItemClickListener;

    /**
     * Left empty; this component renders only through the overload that also receives the full
     * data list and position.
     */
    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData item) {

    }

    /**
     * position is the index inside the nested reply list, not in the outer list.
     */
    public interface OnSecondItemClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
        void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
