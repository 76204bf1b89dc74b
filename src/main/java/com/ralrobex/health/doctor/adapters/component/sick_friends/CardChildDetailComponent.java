/*
 * Renders one reply under a comment as a single line of HTML-styled text, with an optional strip
 * of pictures below it. The bean's authorType and type choose one of three text layouts. Names and
 * comments pass through escapeHtml before they are wrapped in a red font tag, so any markup they
 * contain shows as plain text. When the bean's comma-separated images string is non-empty, a new
 * picture adapter is built for the row and gets one PostPicBean per entry. Tapping a picture opens
 * a full-screen preview of the whole set, starting at the tapped one.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CardChildDetailComponent extends BaseComponent<BaseViewHolder, AnserAndReplyData> {

    /**
     * This holder-and-item form does nothing; this component only renders through the list-aware
     * overload below.
     */
    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData item) {

    }

    @Override
    public void showDatas(List<AnserAndReplyData> list, BaseViewHolder holder, AnserAndReplyData bean, int position) {
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_replay), "Roboto-Medium.ttf");
        // Author type 2 puts an inline image between the reply name and the target; the img src
        // carries a numeric drawable resource id, and the ImageGetter below resolves it.
        if (bean.authorType == 2) {
            holder.setText(R.id.tv_replay, Html.fromHtml("<font color=#f55a54>" + escapeHtml(bean.replyName) + "" + "<img src='2131624138' style='display:inline-block;vertical-align:middle;' />" + ":@" + escapeHtml(bean.targetName) + "</font>" + "  " + escapeHtml(bean.comments), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The src value is parsed as an int resource id; a non-numeric src would throw
                    // NumberFormatException here.
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取的图片
                    Drawable drawable = holder.itemView.getContext().getResources().getDrawable(id,null);
                    // Html.fromHtml draws an image only if it has bounds, and the intrinsic size
                    // keeps the icon at its natural dimensions.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
        } else {
            // For other authors, type 2 renders "name:@target comment" and type 1 renders "name:
            // comment"; for any other type this method leaves the text view as it was.
            if (bean.type == 2) {
                holder.setText(R.id.tv_replay, Html.fromHtml("<font color=#f55a54>" + escapeHtml(bean.replyName) + ":@" + escapeHtml(bean.targetName) + "</font>" + "  " + escapeHtml(bean.comments)));
            } else if (bean.type == 1) {
                holder.setText(R.id.tv_replay, Html.fromHtml("<font color=#f55a54>" + escapeHtml(bean.replyName) + ":</font>" + "  " + escapeHtml(bean.comments)));
            }

        }
        View tv_line = holder.getView(R.id.tv_line);
        // INVISIBLE rather than GONE keeps the divider's space, so row height stays the same
        // whether or not the line shows.
        tv_line.setVisibility(bean.isShowBottomLine ? View.VISIBLE : View.INVISIBLE);
        if (bean.images != null && bean.images.length() > 0) {
            // For example, "a.jpg,b.jpg" yields two entries and so two PostPicBean items.
            String[] imgs = bean.images.split(",");
            if (imgs != null && imgs.length > 0) {
                // A new adapter on every bind means a reused view holder never keeps pictures from
                // the row it showed before.
                BaseAdapter adapter = new BaseAdapter() {
                };
                adapter.addItemType(PostPicBean.class, R.layout.item_pic_show,
                        new ShowPicCommponent().setAdjustViewBounds(true));
                RecyclerView recyclerView = holder.getView(R.id.pic_child_list);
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
                            // Stored paths are relative, so the image base URL is prepended only
                            // when building the preview list, e.g. base + "a.jpg".
                            picList.add(HostManager.HostList.ImageBaseUrl + adapterDatas.get(i).picPath);
                        }
                    photoPreviewIntentBuilder.previewPhotos(picList) // 当前预览的图片路径集合
                            .currentPosition(position1); // 当前预览图片的索引
                    holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
                });
            }
        } else {
            // GONE collapses the picture area completely for replies without images.
            holder.getView(R.id.pic_child_list).setVisibility(View.GONE);
        }
    }


    /**
     * String.valueOf turns a null field into the text "null"; htmlEncode then escapes characters
     * such as < and &, so user text cannot add tags to the surrounding markup.
     */
    private static String escapeHtml(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    public interface OnShowAllCommentsListener {
        void showAllComments(AnserAndReplyData data);
    }
}
