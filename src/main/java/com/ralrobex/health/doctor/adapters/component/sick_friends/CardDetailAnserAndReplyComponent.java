/*
 * Binds a top-level answer in a post's detail list and nests its replies in a child RecyclerView.
 * The row shows author, comment, like count and time, marks doctors and the post author, and tags
 * the like icon with an Api value that the bean's own zan listener can read. One picture goes into
 * a single ImageView; several go into a picture adapter with full-screen preview. Each reply gets
 * a parent link and is fed into a CardDetailChildListAdapter, followed by an ArticleCountBean when
 * there are more than two, and that adapter is stored on the bean. Clicks in the nested list reach
 * the bean's listeners together with the parent row's position; child-view clicks go to the
 * listener set through setOnSecondItemClickListener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CardDetailAnserAndReplyComponent extends BaseComponent<BaseViewHolder, AnserAndReplyData> {
    boolean isAnon;
    /**
     * Starts as an empty string, so the equals call below never runs on null from this side.
     */
    String currentCardAuthorId = "";

    public void setCurrentCardAuthorId(String id) {
        currentCardAuthorId = id;
    }

    public CardDetailAnserAndReplyComponent setAnon(boolean anon) {
        isAnon = anon;
        return this;
    }

    /**
     * This form is empty; rendering happens in the list-aware overload.
     */
    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData bean) {

    }

    @Override
    public void showDatas(List<AnserAndReplyData> list, BaseViewHolder holder, final AnserAndReplyData bean, final int firstPosition) {
        holder.setText(R.id.tv_name, bean.replyName)
                .setText(R.id.tv_conmment, bean.comments)
                .setText(R.id.tv_zan, "" + bean.lkNum)
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(bean.insTime))
                .addOnClickListener(R.id.tv_zan)
        ;
        GlideUtils.loadCircleDoctorOrUserImage(bean.avatarUrl, bean.authorType == 2 ? R.mipmap.yishengzhuye_yisheng_moren : R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));
        LogUtil.d("bean.authorType", "bean.authorType = " + bean.authorType);
        if (bean.authorType == 2) {
            // Only doctor avatars are registered as clickable, so taps on other users' avatars are
            // not reported.
            holder.addOnClickListener(R.id.img_user_avatar);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            holder.setVisible(R.id.img_icon_doctor_mark, true);


        } else {
            holder.setGone(R.id.img_icon_doctor_mark, false);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.setGone(R.id.line_vertical, false)
                    .setGone(R.id.line_vertical, false);
        }
        // Calling equals on currentCardAuthorId keeps a null replyId from throwing; anonymous
        // posts never show the host badge.
        if (currentCardAuthorId.equals(bean.replyId) && !isAnon) {
            holder.getView(R.id.img_host).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_host).setVisibility(View.GONE);
        }
        ImageView img_zan = holder.getView(R.id.img_zan);
        img_zan.setImageResource(bean.isLike == 0 ? R.mipmap.icon_post_unzan : R.mipmap.icon_post_zan);
        // The tag carries an Api chosen from isLike, so the zan listener can read it from the
        // view: 0 gives cancelLike and any other value gives likeComment.
        img_zan.setTag(bean.isLike == 0 ? Api.cancelLike : Api.likeComment);

        // The listener gets both the icon and the count view, so it can update them in place after
        // a like.
        if (bean.mZanClickListener != null) {
            holder.getView(R.id.img_zan)
                    .setOnClickListener(view -> bean.mZanClickListener.
                            onClick(holder.getView(R.id.img_zan),
                                    holder.getView(R.id.tv_zan)));
        }

        String[] imgs = Utils.split(bean.images, ",");
        if (imgs != null && imgs.length > 0) {
            // Exactly one picture goes into img_comment_pic, whose click is reported through the
            // holder, and the multi-picture list is hidden.
            if (imgs.length == 1) {
                if (!Utils.isEmpty(bean.images) && imgs != null) {
                    GlideUtils.loadCommenImage(holder.itemView.getContext(), imgs[0], R.mipmap.zhiboliebiao_moren,
                            R.mipmap.zhiboliebiao_moren, (ImageView) holder.getView(R.id.img_comment_pic));
                    holder.setGone(R.id.img_comment_pic, true)
                            .addOnClickListener(R.id.img_comment_pic);
                } else {
                    holder.setGone(R.id.img_comment_pic, false);
                }
                holder.getView(R.id.pic_list).setVisibility(View.GONE);
            } else {
                // Two or more pictures use a new picture adapter per bind, so a reused holder
                // shows only this row's images.
                BaseAdapter adapter = new BaseAdapter() {
                };
                adapter.addItemType(PostPicBean.class, R.layout.item_pic_show,
                        new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView recyclerView = holder.getView(R.id.pic_list);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < imgs.length; i++) {
                    PostPicBean pic = new PostPicBean(imgs[i]);
                    adapter.addData(pic);
                }
                adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position1) -> {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(holder.itemView.getContext())
                            .saveImgDir(null);// 不传目录则不支持长按保存图片
                    ArrayList<String> picList = new ArrayList<>();
                        List<PostPicBean> adapterDatas = adapter.getData();
                        for (int i = 0; i < adapterDatas.size(); i++) {
                            // The image base URL is prepended to each relative path, only for the
                            // preview.
                            picList.add(HostManager.HostList.ImageBaseUrl + adapterDatas.get(i).picPath);
                        }
                    photoPreviewIntentBuilder.previewPhotos(picList) // 当前预览的图片路径集合
                            .currentPosition(position1); // 当前预览图片的索引
                    holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
                });
                // The single-picture view is hidden so only the list shows the images.
                holder.setGone(R.id.img_comment_pic, false);

            }
        } else {
            holder.getView(R.id.pic_list).setVisibility(View.GONE);
            holder.setGone(R.id.img_comment_pic, false);
        }
        // The nested reply list is rebuilt on every bind with a new adapter and an empty backing
        // list that is filled below.
        RecyclerView recyclerView = holder.getView(R.id.child_list);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(holder.itemView.getContext()));
        List<Object> childList = new ArrayList<>();
        CardDetailChildListAdapter adapter = new CardDetailChildListAdapter(childList);
        // Each tap goes to both bean listeners; the second one also gets holder.itemView and
        // firstPosition, which identify the parent answer the tapped reply belongs to.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {
                if (bean.childListItemClickListener != null) {
                    bean.childListItemClickListener.onItemClick(helper, view, position);
                }
                if (bean.mOnSecondItemChildClickListener != null) {
                    bean.mOnSecondItemChildClickListener.OnSecondItemChildClick(null, holder.itemView, firstPosition, helper, view, position);
                }
            }
        });
        adapter.setOnItemLongClickListener(bean.childListItemLongClickListener);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Clicks on child views inside reply rows go to the component-level listener; if none is
        // set, they are dropped.
        adapter.setOnItemChildClickListener((adapter1, view, position1) -> {
            if (mOnSecondItemClickListener != null) {
                mOnSecondItemClickListener.onSecondItemClick(adapter1, view, position1);
            }
        });

        // Keeping the adapter on the bean lets other code add or refresh replies without rebinding
        // the row.
        bean.mArticleReplyListAdapter = adapter;

        // The divider is hidden on the second visible reply, or on the first when there is only
        // one; e.g. replySize 5 hides it on replies[1]. This needs replies to hold at least
        // min(replySize, 2) entries.
        if (bean.replySize > 0) {
            if (bean.replySize == 1) {
                bean.replies.get(0).isShowBottomLine = false;
            } else if (bean.replySize >= 2) {
                bean.replies.get(1).isShowBottomLine = false;
            }
            // The parent link lets each reply row reach the answer it belongs to.
            for (int i = 0; i < bean.replies.size(); i++) {
                //赋值父类
                bean.replies.get(i).parent = bean;
            }
            adapter.addData(bean.replies);
            // With more than two replies, a count item is appended after them; e.g. replySize 5
            // adds an ArticleCountBean with totalCount 5.
            if (bean.replySize > 2) {
                ArticleCountBean articleCountBean = new ArticleCountBean();
                articleCountBean.totalCount = bean.replySize;
                articleCountBean.parent = bean;
                adapter.addData(articleCountBean);
            }
            adapter.notifyDataSetChanged();
        } else {
            // With no replies the list is hidden, but the empty adapter is still attached and
            // stored on the bean.
            holder.getView(R.id.child_list).setVisibility(View.GONE);
        }


    }

    OnSecondItemClickListener mOnSecondItemClickListener;

    public void setOnSecondItemClickListener(OnSecondItemClickListener onSecondItemClickListener) {
        mOnSecondItemClickListener = onSecondItemClickListener;
    }

    /**
     * Copies the text as a plain-text clip. If there is no clipboard service, it
     * returns without a toast.
     */
    private void addCopyText(Context context, CharSequence text) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (myClipboard == null) {
            return;
        }
        ClipData myClip;

        // "Label" is only the clip's description; the pasted content is the text itself.
        myClip = ClipData.newPlainText("Label", text.toString());
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showToast("复制成功");
    }

    /**
     * Callback for clicks on child views inside the nested reply rows of an answer.
     */
    public interface OnSecondItemClickListener {
        void onSecondItemClick(BaseQuickAdapter adapter, View view, int position);

        void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
