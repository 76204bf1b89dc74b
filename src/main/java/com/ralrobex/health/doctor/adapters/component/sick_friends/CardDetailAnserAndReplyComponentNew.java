/*
 * Binds one top-level comment row on a post's detail page. It fills in the author, text, like
 * count, time, avatar and badges, then either one picture or a picture grid, and a nested list of
 * child replies. The author id and the anonymous flag come from the setters and are read only
 * during binding, so they must be set before rows are bound. Taps on the like count, the avatar
 * and a single picture go to the owning adapter through addOnClickListener. The like icon uses the
 * bean's own listener, and clicks on child-row children go through mOnSecondItemClickListener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CardDetailChildListAdapter;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CardDetailAnserAndReplyComponentNew extends BaseComponent<BaseViewHolder, AnserAndReplyData> {

    /**
     * Sets the id that is compared with each reply's replyId to choose whether the host badge
     * shows. Rows bound before this call keep their old badge until they are bound again.
     */
    public void setCurrentCardAuthorId(String currentCardAuthorId) {
        this.currentCardAuthorId = currentCardAuthorId;
    }

    /**
     * Must stay non-null, because the host check calls equals on this value.
     */
    String currentCardAuthorId="";
    /**
     * When true, the host badge is hidden on every row, even for the post author's own replies.
     */
    boolean isAnon;
    CardDetailAnserAndReplyComponent.OnSecondItemClickListener mOnSecondItemClickListener;

    /**
     * Returns this, so the flag can be chained onto construction.
     */
    public CardDetailAnserAndReplyComponentNew setAnon(boolean anon) {
        isAnon = anon;
        return this;
    }

    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData entity) {
    }

    /**
     * Binds every view of the row from bean, resetting the visibility of each optional view so a
     * recycled row shows nothing from its previous item.
     */
    @Override
    public void showDatas(List<AnserAndReplyData> datas, BaseViewHolder holder, AnserAndReplyData bean, int position) {
        //回复名称
        holder.setText(R.id.tv_replay_name, bean.replyName)
                //评论内容
                .setText(R.id.tv_conmment, bean.comments)
                //点赞数
                .setText(R.id.tv_zan, bean.lkNum + "")
                //评论时间
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(bean.insTime));
        // Only the like count is routed to the adapter's child-click handling; the like icon gets
        // its own listener below.
        holder.addOnClickListener(R.id.tv_zan);

        // The avatar is requested with the reply author's avatar file id; moren is both the
        // placeholder and the error image.
        GlideUtils.loadCircleImage(holder.itemView.getContext(), bean.avatarUrl, R.mipmap.moren,
                R.mipmap.moren, ((ImageView) holder.getView(R.id.img_user_avatar)));
        // Only rows with clientType 3 can register an avatar click or show the title badge. For
        // any other type, the badge and its divider are hidden.
        if (bean.clientType == 3
        ) {
            if (bean.onAvatarClickListener != null) {
                holder.addOnClickListener(R.id.img_user_avatar);
            }

            // An empty title name hides both the badge and the vertical divider, so no bare
            // divider is left beside the name.
            String titleName = Utils.getTitleName(bean.titleCode);
            if (TextUtils.isEmpty(titleName)) {
                holder.getView(R.id.tv_room).setVisibility(View.GONE);
                holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_room, titleName);
            }

        } else {
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }
        // Example: with currentCardAuthorId "A", a reply whose replyId is "A" shows the badge
        // unless isAnon is true.
        if (currentCardAuthorId.equals(bean.replyId) && !isAnon) {
            holder.getView(R.id.img_host).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_host).setVisibility(View.GONE);
        }

        ImageView img_zan = (ImageView) holder.getView(R.id.img_zan);
        // isLike 0 shows icon_post_unzan and tags the icon with Api.cancelLike. Any other value
        // shows icon_post_zan with Api.likeComment, so whoever receives the icon view can read the
        // request from the tag.
        img_zan.setImageResource(bean.isLike == 0 ? R.mipmap.icon_post_unzan : R.mipmap.icon_post_zan);
        img_zan.setTag(bean.isLike == 0 ? Api.cancelLike : Api.likeComment);
        if (bean.mZanClickListener != null) {
            holder.getView(R.id.img_zan).setOnClickListener(v -> {
                // The icon and the count view are both passed, so the listener can update them
                // together.
                bean.mZanClickListener.onClick(holder.getView(R.id.img_zan), holder.getView(R.id.tv_zan));
            });
        }
        // Example: "a.jpg,b.jpg" splits into two entries and takes the grid path; "a.jpg" takes
        // the single-picture path. A null or empty result hides both picture views.
        String[] split = Utils.split(bean.images, ",");
        if (split != null && split.length > 0) {
            if (split.length == 1) {
                if (!Utils.isEmpty(bean.images) && split != null) {
                    GlideUtils.loadCommenImage(holder.itemView.getContext(),
                            split[0],
                            R.mipmap.zhiboliebiao_moren, R.mipmap.zhiboliebiao_moren, (ImageView) holder.getView(R.id.img_comment_pic));
                    // In this holder's setGone the boolean means visible, so true shows the
                    // picture and false hides it.
                    holder
                            .setGone(R.id.img_comment_pic,true)
                            .addOnClickListener(R.id.img_comment_pic);
                } else {
                    holder .setGone(R.id.img_comment_pic,false);
                }
                holder.getView(R.id.pic_list).setVisibility(View.GONE);
            } else {
                // A new adapter is built on every bind, so the grid never keeps pictures from the
                // row this view showed before.
                BaseAdapter adapter = new BaseAdapter() {
                };
                adapter.addItemType(PostPicBean.class, R.layout.item_pic_show,
                        new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView pic_list = ((RecyclerView) holder.getView(R.id.pic_list));
                pic_list.setVisibility(View.VISIBLE);
                pic_list.setAdapter(adapter);
                for (int i = 0; i < split.length; i++) {
                    adapter.addData(new PostPicBean(split[i]));
                }
                adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    // The preview receives full URLs made by prefixing ImageBaseUrl to each
                    // picPath, and opens at the tapped index. Tapping the third picture opens at
                    // index 2.
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(holder.itemView.getContext())
                            .saveImgDir(null);
                    ArrayList<String> urls = new ArrayList<>();
                    List<PostPicBean> datas1 = adapter.getData();
                    for (int i = 0; i < datas1.size(); i++) {
                        urls.add(HostManager.HostList.ImageBaseUrl + datas1.get(i).picPath);
                    }
                    photoPreviewIntentBuilder.previewPhotos(urls)
                            .currentPosition(position1); // 当前预览图片的索引

                    holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());

                });
                holder .setGone(R.id.img_comment_pic,false);

            }
        } else {
            holder.getView(R.id.pic_list).setVisibility(View.GONE);
            holder .setGone(R.id.img_comment_pic,false);
        }


        // With replySize 0 the child list is emptied so a recycled row shows no old replies.
        if (bean.replySize > 0) {
            RecyclerView childList = holder.getView(R.id.child_list);
            childList.setItemViewCacheSize(10);
            //不要滑动，这样会去和外层的recyclerview去嵌套滑动
            childList.setNestedScrollingEnabled(false);
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(holder.itemView.getContext());
            childList.setLayoutManager(manager);

            // Each bind gets a fresh child adapter, wired to the click and long-click listeners
            // carried by this bean.
            List<AnserAndReplyData> data = new ArrayList<>();
            CardDetailChildListAdapter childReplayAdapter = new CardDetailChildListAdapter(data);
            childReplayAdapter.setOnItemClickListener(bean.childListItemClickListener);
            childReplayAdapter.setOnItemLongClickListener(bean.childListItemLongClickListener);
            childList.setAdapter(childReplayAdapter);


            // replies must hold at least one entry when replySize is 1, and at least two when it
            // is larger, or get throws. The flag is written onto the shared reply objects, so it
            // stays set after this bind.
            if (bean.replySize == 1) {
                bean.replies.get(0).isShowBottomLine = false;
            } else if (bean.replySize >= 2) {
                bean.replies.get(1).isShowBottomLine = false;
            }
            // Every entry in replies is added, whatever replySize says.
            childReplayAdapter.addData(bean.replies);

            Log.d("childReplayAdapter", bean.comments + ", bean.replySize= " + bean.replySize);
            // Example: with replySize 5, the replies are followed by a count row with totalCount 5
            // and a parent pointing back to this comment, so that row can open the full reply
            // list.
            if (bean.replySize > 2) {
                ArticleCountBean articleCountBean = new ArticleCountBean();
                articleCountBean.totalCount = bean.replySize;
                articleCountBean.parent = bean;
                childReplayAdapter.addData(articleCountBean);
                Log.d("childReplayAdapter", "getData().size()= " + childReplayAdapter.getData().size());
            }
            childReplayAdapter.notifyDataSetChanged();
            // Clicks on views inside a child row are forwarded with the child adapter and
            // position. They are dropped while no listener has been set.
            childReplayAdapter.setOnItemChildClickListener((adapter1, view, position1) -> {

                if (mOnSecondItemClickListener != null) {
                    mOnSecondItemClickListener.onSecondItemClick(adapter1, view, position1);
                }
            });
            // The adapter is kept on the bean so code holding the bean can reach this row's child
            // list after binding.
            bean.mArticleReplyListAdapter = childReplayAdapter;
        } else {
            ((RecyclerView) holder.getView(R.id.child_list)).setAdapter(null);
        }


    }

    /**
     * The child-click lambdas read this field when a click happens, so setting it after rows are
     * bound still takes effect.
     */
    public void setOnSecondItemClickListener(CardDetailAnserAndReplyComponent.OnSecondItemClickListener onSecondItemClickListener) {
        mOnSecondItemClickListener = onSecondItemClickListener;
    }


    /**
     * Copies the text to the clipboard as a plain-text clip and shows a toast. It returns without
     * a toast when the clipboard service is unavailable.
     */
    private void addCopyText(Context context, CharSequence result) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return;
        }
        ClipData clipData = ClipData.newPlainText("Label", result);
        clip.setPrimaryClip(clipData);
        ToastUtils.showToast("复制成功");
    }
}
