/*
 * Binds one post card on the recommend page from MainCardData: text, author, circle name, read
 * count and time, an optional title, a doctor's hospital and title line, the avatar, and a grid of
 * up to three thumbnails that opens a full-screen preview when tapped. Each view's visibility is
 * set in both branches of every check, so a reused holder does not carry a previous post's state.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
 * 主夜推荐部分
 */
public class RecommendPartCommponent extends BaseComponent<BaseViewHolder, MainCardData> {
    @Override
    public void showDatas(BaseViewHolder holder, MainCardData bean) {
        String readNum = DataUtil.getStringByLong(bean.readNum);
        // setGone shows tv_da when isReplied is not 0 and removes it from the layout otherwise.
        holder.setGone(R.id.tv_da, bean.isReplied != 0);
        holder.setText(R.id.tv_content, bean.content)
                .setText(R.id.tv_name, bean.authorName)
                .setText(R.id.tv_circle_name, bean.cname)
                .setText(R.id.tv_count, readNum)
                .setText(R.id.tv_time, DataUtil.long2Msg(bean.insTime > bean.commentTime ? bean.insTime : bean.commentTime) + (bean.insTime >= bean.commentTime ? "发帖" : "回复"));
        // An empty title removes tv_title from the layout, so the content moves up.
        if (TextUtils.isEmpty(bean.title)) {
            holder.setGone(R.id.tv_title, false);
        } else {
            holder.setText(R.id.tv_title, bean.title).setGone(R.id.tv_title, true);
        }
        // Unlike the title, an empty circle name only hides the view and keeps its space.
        if (Utils.isEmpty(bean.cname)) {
            holder.setVisible(R.id.tv_circle_name, false);
        } else {
            holder.setText(R.id.tv_circle_name, bean.cname).setVisible(R.id.tv_circle_name, true);
        }
        // authorType 2 is a doctor: the badge is shown, and tv_room with its divider appear only
        // if a hospital or title name exists; "H" and "T" give "H T", and a lone hospital gives "H
        // " with a trailing space.
        if (bean.authorType == 2) {
            holder.setVisible(R.id.img_icon_doctor_mark, true);
            String titleName = Utils.getTitleName(bean.titleCode);
            String hospitalName = bean.hdname;
            if (TextUtils.isEmpty(titleName) && TextUtils.isEmpty(hospitalName)) {
                holder.getView(R.id.tv_room).setVisibility(View.GONE);
                holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_room, (TextUtils.isEmpty(hospitalName) ? "" : hospitalName + " ") + (TextUtils.isEmpty(titleName) ? "" : titleName));
            }
            holder.setVisible(R.id.img_icon_doctor_mark,true);
        } else {
            // Non-doctors lose the badge and the room line from the layout.
            holder.setGone(R.id.img_icon_doctor_mark, false);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.img_user_avatar);
        // Only authorType 1 gets the general default avatar; every other type gets the doctor
        // default, used as both placeholder and error image.
        int iconRes = bean.authorType == 1 ? R.mipmap.moren : R.mipmap.yishengzhuye_yisheng_moren;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), bean.avatarUrl, iconRes, iconRes, (ImageView) holder.getView(R.id.img_user_avatar));
        //图片展示
        if (bean.images != null && bean.images.length() > 0) {
            // split drops trailing empty parts, so an images string of only commas gives an empty
            // array and the list is hidden.
            String[] images = bean.images.split(",");
            if (images != null && images.length > 0) {
                // A new adapter on each bind replaces the one the reused RecyclerView held.
                BaseAdapter picAdapter = new BaseAdapter<PostPicBean, BaseViewHolder>() {
                };
                picAdapter.addItemType(PostPicBean.class, R.layout.item_pic_card_show, new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView rc = holder.getView(R.id.pic_list);
                rc.setVisibility(View.VISIBLE);
                rc.setAdapter(picAdapter);
                rc.setHasFixedSize(true);
                // Nested scrolling is turned off for the thumbnail grid.
                rc.setNestedScrollingEnabled(false);
                // The count is capped at three: "a,b,c,d,e" gives length 3, one row of three
                // columns holding a, b and c, while "a,b" gives two columns.
                int length = 0;
                if(images.length<=3){
                    length=images.length;
                }else{
                    length=3;
                }
                // The cast requires pic_list to already have a GridLayoutManager; any other
                // manager type throws ClassCastException here.
                GridLayoutManager manager = (GridLayoutManager) rc.getLayoutManager();
                manager.setSmoothScrollbarEnabled(true);
                manager.setAutoMeasureEnabled(true);
                manager.setSpanCount(length);
                for (int i = 0; i < length; i++) {
                    picAdapter.addData(new PostPicBean(images[i]));
                }
                //图片点击事件
                picAdapter.setOnItemClickListener((adapter, view, index) -> {
                    // The preview gets full URLs built from ImageBaseUrl and each shown
                    // thumbnail's picPath and starts at the tapped index, so paths beyond the
                    // first three are not in it.
                    BGAPhotoPreviewActivity.IntentBuilder intentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(holder.itemView.getContext()).saveImgDir(null);
                    List<String> urls = new ArrayList<>();
                    List<PostPicBean> data1 = picAdapter.getData();
                    for (int i = 0; i < data1.size(); i++) {
                        urls.add(HostManager.HostList.ImageBaseUrl + data1.get(i).picPath);
                    }
                    intentBuilder.previewPhotos(urls).currentPosition(index);
                    holder.itemView.getContext().startActivity(intentBuilder.build());
                });
            } else {
                holder.getView(R.id.pic_list).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.pic_list).setVisibility(View.GONE);
        }
    }
}
