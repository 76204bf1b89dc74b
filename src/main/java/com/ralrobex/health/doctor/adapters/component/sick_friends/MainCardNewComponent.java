/*
 * Binds one post card from MainCardData: it styles and fills the author, text, time and count
 * views, shows a doctor's hospital and title line, loads the avatar and builds a nested adapter
 * for up to three thumbnails that open a full-screen preview. Call setAttention before binding to
 * make the time view show the post's circle name instead. Visibility and listeners are set on each
 * bind, since a holder can be reused for another post.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MainCardNewComponent extends BaseServiceComponent {
    /**
     * When true, showDatas puts the circle name into tv_time in place of the post or reply time;
     * defaults to false.
     */
    private boolean isAttention;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MainCardNewComponent setAttention(boolean attention) {
        isAttention = attention;
        return this;
    }

    public MainCardNewComponent(Context context, int itemRes, Class beanClass) {
        super(context, itemRes, beanClass);
    }

    @Override
    protected void showDatas(RecyclerViewItemData item, int position, BaseViewHolder holder) {
        MainCardData data = (MainCardData) item;

        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_name), "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_content), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_time), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_room), "roboto_regular.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_count), "Roboto-Medium.ttf");

        // The count line is the read count, three spaces, then the comment count only when
        // commentNum is not zero; with commentNum 0 the line ends in the three spaces.
        String readNum = "阅读" + DataUtil.getStringByLong(data.readNum);
        String replyNum = "   " + (data.commentNum == 0 ? "" : "评论" + DataUtil.getStringByLong(data.commentNum));
        String countString = readNum + replyNum;


        // With no title the content is shown alone; otherwise the title and content are joined by
        // a line break. The time is the later of insTime and commentTime, with the post label when
        // insTime is at least commentTime and the reply label otherwise: insTime 100 and
        // commentTime 200 show 200 as a reply, and equal times show a post.
        holder.setText(R.id.tv_content, TextUtils.isEmpty(data.title) ? data.content : data.title + "\n" + data.content)
                .setText(R.id.tv_name, data.authorName)
                .setText(R.id.tv_time, DataUtil.long2Msg(data.insTime >= data.commentTime ? data.insTime : data.commentTime) + (data.insTime >= data.commentTime ? "发帖" : "回复"))
                .setText(R.id.tv_count, countString);

        // This second write to tv_time wins over the one above; in attention mode a fixed fallback
        // text is shown when cname is empty.
        if (isAttention) {
            holder.setText(R.id.tv_time, TextUtils.isEmpty(data.cname)?"后端没有返回圈子名称":data.cname);
        } else {
            holder.setText(R.id.tv_time, DataUtil.long2Msg(data.insTime >= data.commentTime ? data.insTime : data.commentTime) + (data.insTime >= data.commentTime ? "发帖" : "回复"));
        }
        // The data's listener replaces any earlier one, including with null.
        holder.itemView.setOnLongClickListener(data.onContentLongClickListener);
        // authorType 2 marks a doctor: the badge is shown, and tv_room with its divider appear
        // only when a hospital name or title name exists.
        if (data.authorType == 2) {
            holder.setVisible(R.id.img_icon_doctor_mark, true);
            String titleName = Utils.getTitleName(data.titleCode);
            String hospitalName = data.hdname;
            if (TextUtils.isEmpty(titleName) && TextUtils.isEmpty(hospitalName)) {
                holder.getView(R.id.tv_room).setVisibility(View.GONE);
                holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
                // Example: hospital "H" with title "T" gives "H T", hospital alone gives "H " with
                // a trailing space, and title alone gives "T".
                holder.setText(R.id.tv_room, (TextUtils.isEmpty(hospitalName) ? "" : hospitalName + " ") + (TextUtils.isEmpty(titleName) ? "" : titleName));
            }
        } else {
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.img_user_avatar);
        // Doctor authors fall back to the doctor default avatar, all others to the general
        // default.
        int resId = data.authorType == 2 ? R.mipmap.yishengzhuye_yisheng_moren : R.mipmap.moren;
        GlideUtils.loadCircleDoctorOrUserImage(data.avatarUrl, resId, (ImageView) holder.getView(R.id.img_user_avatar));
        holder.getView(R.id.tv_da).setVisibility(data.isReplied == 0 ? View.GONE : View.VISIBLE);

        //图片展示
        if (data.images != null && data.images.length() > 0) {
            // split drops trailing empty strings, so an images value of only commas gives an empty
            // array and the else branch hides the list.
            String[] images = data.images.split(",");
            if (images != null && images.length > 0) {
                // A fresh adapter is created on each bind and replaces the one the reused
                // RecyclerView held, so an earlier post's thumbnails are not kept.
                BaseAdapter picAdapter = new BaseAdapter<PostPicBean, BaseViewHolder>() {
                };
                picAdapter.addItemType(PostPicBean.class, R.layout.item_pic_card_show, new ShowPicCommponent());
                RecyclerView rc = holder.getView(R.id.pic_list);
                rc.setVisibility(View.VISIBLE);
                rc.setAdapter(picAdapter);
                // At most three thumbnails are added: with five paths only the first three appear.
                int length = 0;
                if (images.length <= 3) {
                    length = images.length;
                } else {
                    length = 3;
                }
                for (int i = 0; i < length; i++) {
                    picAdapter.addData(new PostPicBean(images[i]));
                }
                //图片点击事件
                picAdapter.setOnItemClickListener((adapter, view, index) -> {
                    // The preview gets full URLs built from ImageBaseUrl plus each picPath in this
                    // card's adapter, and opens at the tapped index.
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
        // Clearing the listener when none is given stops a reused row from firing the previous
        // post's handler.
        if (data.onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> data.onItemClickListener.onItemClick(holder, data));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
