/*
 * Binds one post row of a list: author name, post text, a time or circle label, read and comment
 * counts, doctor credentials, the replied tag, and up to three thumbnail images in a nested grid.
 * Two flags, set through the chainable setters before binding, decide whether the operate button
 * appears and whether the time slot shows the circle name. Clicks on the avatar, delete and
 * operate views are registered with the outer adapter. Taps on thumbnails open a full-screen
 * preview built from the same picture list.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */
public class ItemPostComponent extends BaseComponent<BaseViewHolder, MainCardData> {

  /**
   * When true, showDatas puts the post's circle name in tv_time in place of the time text.
   */
  private boolean isAttention;//是否是我关注的圈子数据
  /**
   * Controls img_operate through setGone: true shows it, false hides it as GONE.
   */
  private boolean isShowOperate;

  public ItemPostComponent setAttention(boolean attention) {
    isAttention = attention;
    return this;
  }

  public ItemPostComponent setShowOperate(boolean showOperate) {
    isShowOperate = showOperate;
    return this;
  }

  @Override
  public void showDatas(BaseViewHolder holder, MainCardData bean) {
    Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_elder_care_name), "Roboto-Bold.ttf");
    Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_content), "Roboto-Medium.ttf");
    Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_time), "Roboto-Medium.ttf");
    Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_room), "roboto_regular.ttf");
    Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_count), "Roboto-Medium.ttf");
    // 阅读条数和回复条数
    String readMsg =
        "阅读" + DataUtil.getStringByLong(bean.readNum) + "   " + (bean.commentNum == 0 ? "" : "评论" + DataUtil.getStringByLong(bean.commentNum));
    // A non-empty title sits on its own line above the body; otherwise only the body shows. The
    // time text uses whichever of insTime and commentTime is later, with ties going to insTime:
    // insTime 1000 and commentTime 2000 give the long2Msg text of 2000 followed by 回复, while equal
    // times give 发帖. The comment count is left out of tv_count when it is zero.
    holder.setText(R.id.tv_content,
        TextUtils.isEmpty(bean.title) ? bean.content : bean.title + "\n" + bean.content)
        .setText(R.id.tv_elder_care_name, bean.authorName)
        .setText(R.id.tv_time,
            DataUtil.long2Msg(bean.insTime >= bean.commentTime ? bean.insTime : bean.commentTime) + (
                bean.insTime >= bean.commentTime ? "发帖" : "回复"))
        .setText(R.id.tv_count, readMsg)
        .addOnClickListener(R.id.img_operate).setGone(R.id.img_operate, isShowOperate);
    // This branch rewrites the tv_time text set in the chain above, so the final text depends only
    // on isAttention; an empty cname shows a fixed fallback string.
    if (isAttention) {
      holder.setText(R.id.tv_time,
          TextUtils.isEmpty(bean.cname) ? "后端没有返回圈子名称" : bean.cname);
    } else {
      holder.setText(R.id.tv_time,
          DataUtil.long2Msg(bean.insTime >= bean.commentTime ? bean.insTime : bean.commentTime) + (
              bean.insTime >= bean.commentTime ? "发帖" : "回复"));
    }

    // authorType 2 shows the doctor badge, and tv_room joins hdname and the title name, with a
    // space only after a non-empty hdname: hdname 内科 with an empty title yields 内科 plus a space.
    // When both are empty, tv_room and its divider are hidden. Other author types hide all three
    // views.
    if (bean.authorType == 2) {
      holder.setVisible(R.id.img_icon_doctor_mark, true);
      String titleStr = Utils.getTitleName(bean.titleCode);
      String jobStr = bean.hdname;
      if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(jobStr)) {
        holder.getView(R.id.tv_room).setVisibility(View.GONE);
        holder.getView(R.id.line_vertical).setVisibility(View.GONE);
      } else {
        holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
        holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_room,
            (TextUtils.isEmpty(jobStr) ? "" : jobStr + " ") + (TextUtils.isEmpty(titleStr) ? ""
                : titleStr));
      }
    } else {
      holder.setGone(R.id.img_icon_doctor_mark, false);
      holder.getView(R.id.tv_room).setVisibility(View.GONE);
      holder.getView(R.id.line_vertical).setVisibility(View.GONE);
    }
    // These ids are reported to the outer adapter's child-click listener rather than handled here.
    holder.addOnClickListener(R.id.img_user_avatar);
    holder.addOnClickListener(R.id.img_delete_article);

    GlideUtils.loadCircleImage(holder.itemView.getContext(), bean.avatarUrl, R.mipmap.moren,
        R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));
    //处理已回复标签
    holder.getView(R.id.tv_da).setVisibility(bean.isReplied == 0 ? View.GONE : View.VISIBLE);
    //处理图片
    if (bean.images != null && bean.images.length() > 0) {
      // For a string made only of commas, such as ",", split returns an empty array, so the else
      // branch below hides the grid.
      String[] pics = bean.images.split(",");
      if (pics != null && pics.length > 0) {
        // A fresh adapter is built on each bind, holding PostPicBean items drawn by
        // ShowPicCommponent.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(PostPicBean.class, R.layout.item_pic_card_show,
            new ShowPicCommponent().setAdjustViewBounds(true));
        RecyclerView picList = holder.getView(R.id.pic_list);
        picList.setVisibility(View.VISIBLE);
        picList.setHasFixedSize(true);
        picList.setNestedScrollingEnabled(false);
        picList.setAdapter(adapter);
        // Only the first three pictures are added, and the column count equals the number added,
        // so two pictures give two columns and five pictures give three.
        int spanCount = (pics.length > 3 ? 3 : pics.length);
        for (int i = 0; i < spanCount; i++) {
          PostPicBean postPicBean = new PostPicBean(pics[i]);
          adapter.addData(postPicBean);
        }

        // pic_list must already have a GridLayoutManager set in its layout, because this cast and
        // the calls below rely on it.
        GridLayoutManager layoutManager = (GridLayoutManager) picList.getLayoutManager();
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSpanCount(spanCount);
        // Preview URLs are built by prefixing ImageBaseUrl to each picPath held by the adapter, so
        // only the displayed pictures, at most three, can be browsed, starting at the tapped
        // position.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
          BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(
              holder.itemView.getContext()).saveImgDir(
              null);
          ArrayList<String> models = new ArrayList<>();
          List<PostPicBean> stringList = adapter.getData();
          for (int i = 0; i < stringList.size(); i++) {
            models.add(HostManager.HostList.ImageBaseUrl + stringList.get(i).picPath);
          }
          photoPreviewIntentBuilder.previewPhotos(models).currentPosition(position); // 当前预览图片的索引
          holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
        });
      } else {
        holder.getView(R.id.pic_list).setVisibility(View.GONE);
      }
    } else {
      // A null or empty images string hides the grid.
      holder.getView(R.id.pic_list).setVisibility(View.GONE);
    }
  }
}
