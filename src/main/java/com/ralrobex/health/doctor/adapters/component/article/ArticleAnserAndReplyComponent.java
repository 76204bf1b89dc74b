/*
 * Binds one top-level reply row in an article's comment list: author name, text, time, avatar,
 * like count, attached pictures and a nested list of the reply's own replies. The four-argument
 * showDatas does all the work. Each bind builds a fresh adapter for the picture grid and for the
 * child reply list, and stores the child adapter on the bean. Setters configure the component
 * before binding. Taps on the avatar, like count and single picture go through the holder's
 * child-click mechanism, and taps inside the child list go to the second-item listener.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardDetailAnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ShowPicCommponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CardDetailChildListAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleAnserAndReplyComponent extends BaseComponent<BaseViewHolder, AnserAndReplyData> {
    private boolean isShowBottomLine = true;
    private boolean isShowZan = true;
    /**
     * When set, child-item clicks inside the nested reply list are forwarded here.
     */
    CardDetailAnserAndReplyComponent.OnSecondItemClickListener mOnSecondItemClickListener;
    long currentCardAuthorId;
    boolean isAnon;

    /**
     * Returns this so setters can be chained when the component is registered.
     */
    public ArticleAnserAndReplyComponent setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
        return this;
    }

    public void setShowZan(boolean showZan) {
        isShowZan = showZan;
    }

    public void setCurrentCardAuthorId(long currentCardAuthorId) {
        this.currentCardAuthorId = currentCardAuthorId;
    }

    public ArticleAnserAndReplyComponent setAnon(boolean anon) {
        isAnon = anon;
        return this;
    }

    /**
     * Fills the row from bean; the beans list and position are not read. The like text is first
     * set to the raw count, then replaced by DataUtil's formatted string and an icon when likes
     * are shown.
     */
    @Override
    public void showDatas(List<AnserAndReplyData> beans, BaseViewHolder holder, AnserAndReplyData bean, int position) {
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_reply_name), "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_conmment), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_time), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_zan), "Roboto-Medium.ttf");

        holder.setText(R.id.tv_reply_name, bean.replyName)
                .setText(R.id.tv_conmment, bean.comments)
                .setText(R.id.tv_zan, bean.lkNum + "")
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(bean.insTime))
                .addOnClickListener(R.id.img_user_avatar);


        // setGone(id, true) makes the view visible, so the doctor mark appears only for authorType
        // 2. The same value picks the doctor's default avatar below.
        holder.addOnClickListener(R.id.tv_zan)
                .setGone(R.id.img_icon_doctor_mark, bean.authorType == 2);


        GlideUtils.loadCircleDoctorOrUserImage(bean.avatarUrl,
                bean.authorType == 2 ? R.mipmap.yishengzhuye_yisheng_moren : R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));

        if (isShowZan) {
            holder.setText(R.id.tv_zan, DataUtil.getStringByLong(bean.lkNum))
                    .getView(R.id.tv_zan).setVisibility(View.VISIBLE);
            // isLike 0 shows the unliked icon; any other value shows the liked one.
            setDrawable((TextView) holder.getView(R.id.tv_zan), bean.isLike == 0 ? R.mipmap.icon_post_unzan : R.mipmap.icon_post_zan);

        } else {
            holder.getView(R.id.tv_zan).setVisibility(View.GONE);
        }

        // images is a comma-separated list of paths. One path goes into the single image view, two
        // or more go into the pic_list grid, and none hides both. For example "a.jpg,b.jpg" yields
        // two PostPicBeans in the grid.
        final String[] picPaths = Utils.split(bean.images, ",");
        if (picPaths != null && picPaths.length > 0) {
            if (picPaths.length == 1) {
                if (!Utils.isEmpty(bean.images) && picPaths != null) {
                    GlideUtils.loadCommenImage(holder.itemView.getContext(), picPaths[0], R.mipmap.zhiboliebiao_moren, R.mipmap.zhiboliebiao_moren,
                            (ImageView) holder.getView(R.id.img_comment_pic));
                    holder.setGone(R.id.img_comment_pic, true)
                            .addOnClickListener(R.id.img_comment_pic);
                } else {
                    holder.setGone(R.id.img_comment_pic, false);
                }
                holder.getView(R.id.pic_list).setVisibility(View.GONE);
            } else {
                // A new adapter is created on each bind, so a recycled row never keeps pictures
                // from the bean it showed before.
                BaseAdapter adapter = new BaseAdapter() {

                };
                // The cast through the raw Class type lets PostPicBean.class pass as Class<?
                // extends BaseListBean>.
                adapter.addItemType((Class<? extends BaseListBean>) (Class) PostPicBean.class, R.layout.item_pic_show, new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView recyclerView = holder.getView(R.id.pic_list);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < picPaths.length; i++) {
                    adapter.addData(new PostPicBean(picPaths[i]));
                }

                // The preview rebuilds full URLs by prefixing HostManager.HostList.ImageBaseUrl to
                // each stored path, and it opens at the tapped index.
                adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(holder.itemView.getContext())
                            .saveImgDir(null);

                    ArrayList<String> pics = new ArrayList<>();
                    List postPicBeans = adapter.getData();
                    for (int i = 0; i < postPicBeans.size(); i++) {
                        pics.add(HostManager.HostList.ImageBaseUrl + ((PostPicBean) postPicBeans.get(i)).picPath);
                    }

                    photoPreviewIntentBuilder.previewPhotos(pics)
                            .currentPosition(position1);
                    holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
                });
                holder.setGone(R.id.img_comment_pic, false);
            }
        } else {
            holder.getView(R.id.pic_list).setVisibility(View.GONE);
            holder.setGone(R.id.img_comment_pic, false);
        }

        // The child list also gets a new layout manager and adapter on every bind, wired to the
        // bean's own click and long-click listeners.
        RecyclerView recyclerViewChild = holder.getView(R.id.child_list);
        recyclerViewChild.setLayoutManager(new WrapContentLinearLayoutManager(holder.itemView.getContext()));
        List childs = new ArrayList();
        CardDetailChildListAdapter childAdapter = new CardDetailChildListAdapter(childs);
        childAdapter.setOnItemClickListener(bean.childListItemClickListener);
        childAdapter.setOnItemLongClickListener(bean.childListItemLongClickListener);
        recyclerViewChild.setAdapter(childAdapter);
        // The last visible reply loses its bottom divider. With one reply that is index 0;
        // otherwise it is index 1, since at most two replies are listed. This mutates the reply
        // beans and expects replies to hold at least that many entries.
        if (bean.replySize > 0) {
            if (bean.replySize == 1) {
                bean.replies.get(0).isShowBottomLine = false;
            } else if (bean.replySize >= 2) {
                bean.replies.get(1).isShowBottomLine = false;
            }

            // more than two replies: show the first two plus a "view all" count item
            if (bean.replySize > 2) {
                childAdapter.addData(bean.replies.subList(0, 2));

                // With replySize 5, the list gets replies 0 and 1 followed by an ArticleCountBean
                // with totalCount 5 and parent set to this bean.
                ArticleCountBean articleCountBean = new ArticleCountBean();
                articleCountBean.totalCount = bean.replySize;
                articleCountBean.parent = bean;
                childAdapter.addData(articleCountBean);
            } else {
                // With one or two replies, the whole replies list is added and no count item
                // follows.
                childAdapter.addData(bean.replies);
            }
        }

        childAdapter.setOnItemChildClickListener((adapter1, view, position1) -> {
            if (mOnSecondItemClickListener != null) {
                mOnSecondItemClickListener.onSecondItemClick(adapter1, view, position1);
            }
        });

        // Keeps the adapter built for this bind on the bean, so code holding the bean can reach
        // the child list currently shown.
        bean.mArticleReplyListAdapter = childAdapter;
    }

    public void setOnSecondItemClickListener(CardDetailAnserAndReplyComponent.OnSecondItemClickListener onSecondItemClickListener) {
        mOnSecondItemClickListener = onSecondItemClickListener;
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size is
     * applied first. The icon goes on the left of the text.
     */
    public void setDrawable(TextView textView, int id) {
        Drawable drawable = MeApplication.getApplication().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The listener field in this class is typed with the interface of the same name in
     * CardDetailAnserAndReplyComponent, not with this one.
     */
    public interface OnSecondItemClickListener {
        void onSecondItemClick(BaseQuickAdapter adapter, View view, int position);

        void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Left empty; all binding in this class happens in the four-argument overload.
     */
    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData bean) {

    }
}
