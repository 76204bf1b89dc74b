/*
 * Binds one circle post card. It builds a read and comment count line and picks the later of the
 * post time and the reply time. It shows the doctor mark and a hospital/title row only for
 * authorType 2, and loads the avatar. When the post carries comma-separated image paths, it fills
 * a nested grid of up to three thumbnails, and tapping one opens a full-screen preview of those
 * thumbnails. Each bind creates a new adapter for the nested grid, so no picture state carries
 * over between cards. The pic_list view must already use a GridLayoutManager.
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
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleIndexCardCommponent extends BaseComponent<BaseViewHolder, MainCardData> {


    @Override
    public void showDatas(BaseViewHolder helper, MainCardData mainCardData) {
        // The comment part is dropped when commentNum is 0. For example, readNum 120 with
        // commentNum 0 gives "阅读" plus the formatted 120 and three trailing spaces, with no "评论"
        // part.
        String count = "阅读"+DataUtil.getStringByLong(mainCardData.readNum)
                +"   "+(mainCardData.commentNum == 0 ? "" : "评论" + DataUtil.getStringByLong(mainCardData.commentNum));
        Utils.setTextViewTypeFace((TextView) helper.getView(R.id.tv_name),"Roboto-Bold.ttf");
        Utils.setTextViewTypeFace((TextView) helper.getView(R.id.tv_content),"Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) helper.getView(R.id.tv_time),"Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) helper.getView(R.id.tv_room),"roboto_regular.ttf");
        Utils.setTextViewTypeFace((TextView) helper.getView(R.id.tv_count),"Roboto-Medium.ttf");
        // The title goes above the content, separated by a newline, only when the title is
        // non-empty. The time shown is the larger of insTime and commentTime. The suffix is "发帖"
        // (posted) when insTime >= commentTime and "回复" (replied) otherwise. With equal times of
        // 100 and 100, the time shown is 100 and the suffix is "发帖".
        helper.setText(R.id.tv_content, TextUtils.isEmpty(mainCardData.title)?mainCardData.content:mainCardData.title+"\n"+mainCardData.content)
                .setText(R.id.tv_name,mainCardData.authorName)
                .setText(R.id.tv_time,DataUtil.long2Msg(mainCardData.insTime>mainCardData.commentTime?mainCardData.insTime:mainCardData.commentTime)+ (mainCardData.insTime>=mainCardData.commentTime?"发帖":"回复"))
                .setText(R.id.tv_count,count);

        // Both branches set the visibility of the mark, room text and divider explicitly, because
        // a recycled row may still show the previous card's state. Room text is "hdname title",
        // and either part is dropped when it is empty. Example: hdname "X" with an empty title
        // gives "X ".
        if (mainCardData.authorType == 2) {
            helper.setVisible(R.id.img_icon_doctor_mark,true);
            String title = Utils.getTitleName(mainCardData.titleCode);
            String hdName = mainCardData.hdname;
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(hdName)) {
                helper.getView(R.id.tv_room).setVisibility(View.GONE);
                helper.getView(R.id.line_vertical).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_room).setVisibility(View.VISIBLE);
                helper.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_room, (TextUtils.isEmpty(hdName) ? "" : hdName + " ") + (TextUtils.isEmpty(title) ? "" : title));
            }
            helper.setVisible(R.id.img_icon_doctor_mark,true);
        } else {
            helper.setGone(R.id.img_icon_doctor_mark,false);
            helper.getView(R.id.tv_room).setVisibility(View.GONE);
            helper.getView(R.id.line_vertical).setVisibility(View.GONE);
        }

        // Avatar taps are reported through the owning adapter's item child click listener, not
        // handled here.
        helper.addOnClickListener(R.id.img_user_avatar);

        // Only authorType 1 gets the plain default avatar. Every other type, including doctors,
        // gets the doctor default, which is used both as the placeholder and as the error image.
        int defaultAvatarId = mainCardData.authorType == 1 ? R.mipmap.moren : R.mipmap.yishengzhuye_yisheng_moren;
        GlideUtils.loadCircleImage(helper.itemView.getContext(), mainCardData.avatarUrl, defaultAvatarId, defaultAvatarId, (ImageView) helper.getView(R.id.img_user_avatar));

        // The tv_da label shows for any nonzero isReplied.
        helper.getView(R.id.tv_da).setVisibility(mainCardData.isReplied == 0 ? View.GONE : View.VISIBLE);

        String content = mainCardData.images;
        if (content != null && content.length() > 0) {
            String[] items;
            items = mainCardData.images.split(",");
            // split drops trailing empty strings, so a value such as ",," yields a zero-length
            // array and falls to the branch that hides the grid.
            if (items != null && items.length > 0) {
                BaseAdapter baseGridViewAdapter = new BaseAdapter() {};
                // Each image path becomes a PostPicBean row drawn by ShowPicCommponent with
                // adjustViewBounds on.
                baseGridViewAdapter.addItemType((Class<? extends BaseListBean>) (Class) PostPicBean.class, R.layout.item_pic_card_show, new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView mRecyclerView = helper.getView(R.id.pic_list);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(baseGridViewAdapter);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                int itemLength;
                // The column count equals the number of thumbnails, capped at three. Five paths
                // give 3 columns and only the first three are added; two paths give 2 columns.
                if (items.length > 3) {
                    itemLength = 3;
                } else {
                    itemLength = items.length;
                }
                // This cast assumes the layout gives pic_list a GridLayoutManager; any other
                // manager throws ClassCastException.
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSpanCount(itemLength);
                for (int i = 0; i < itemLength; i++) {
                    baseGridViewAdapter.addData(new PostPicBean(items[i]));
                }
                // The preview list is rebuilt from the adapter's data at click time, so it holds
                // only the thumbnails shown (at most three). Each path is prefixed with
                // HostManager.HostList.ImageBaseUrl, and the tapped position selects the first
                // image displayed.
                baseGridViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(helper.itemView.getContext()).saveImgDir(null); // 保存图片的目录，如果传 null，则没有保存图片功能
                    ArrayList<String> photos = new ArrayList<>();
                    List picDatas = baseGridViewAdapter.getData();
                    for (int i = 0; i < picDatas.size(); i++) {
                        photos.add(HostManager.HostList.ImageBaseUrl + ((PostPicBean) picDatas.get(i)).picPath);
                    }
                    photoPreviewIntentBuilder.previewPhotos(photos).currentPosition(position); // 当前预览图片的索引
                    helper.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
                });
            } else {
                helper.getView(R.id.pic_list).setVisibility(View.GONE);
            }
        } else {
            // A null or empty images field hides the grid, so a recycled row does not keep the
            // previous post's pictures.
            helper.getView(R.id.pic_list).setVisibility(View.GONE);
        }
    }
}
