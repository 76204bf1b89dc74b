/*
 * Binds one comment or reply row in a dialog view: name, text, like count, timestamp, avatar,
 * author badges, like state and an optional picture list. Before rows are bound, the owner
 * configures it through setId (compared with replyId to show the host badge), setPid, setAnon,
 * setBizName and setLikeApi. On each bind, bizName, the bean id and pid go to the ZanTextView,
 * which uses them to identify what is being liked. Type 2 comments are re-rendered with a red
 * "@target" prefix and escaped user text. Pictures come from the bean's comma-separated images
 * string and open a full-screen preview when tapped.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.text.Html;
import android.text.TextUtils;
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
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ZanTextView;

import java.util.ArrayList;
import java.util.List;

public class CardChildDetailDialogComponent extends BaseComponent<BaseViewHolder, AnserAndReplyData> {
    /**
     * The post author's id; a row whose replyId matches it shows the host badge.
     */
    String id;
    String pid;
    /**
     * When true, the host badge stays hidden even if the ids match.
     */
    private boolean isAnon;

    public void setAnon(boolean anon) {
        isAnon = anon;
    }

    public Api mLikeApi = Api.likeComment;
    /**
     * Defaults to "post" and is read on every bind, so setBizName has to run before rows are bound
     * for the new value to reach the like widget.
     */
    String bizName = "post";

    public void setLikeApi(Api api) {
        mLikeApi = api;
    }

    public void setBizName(String actionName) {
        bizName = actionName;
    }

    @Override
    public void showDatas(BaseViewHolder holder, AnserAndReplyData bean) {
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_name), "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_conmment), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_time), "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_room), "roboto_regular.ttf");
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_zan_view), "Roboto-Medium.ttf");

        // tv_conmment first receives the raw comment; the type checks below replace it for types 1
        // and 2.
        holder.setText(R.id.tv_name, bean.replyName)
                .setText(R.id.tv_conmment, bean.comments)
                .setText(R.id.tv_zan_view, "" + bean.lkNum)
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(bean.insTime))
                .addOnClickListener(R.id.img_user_avatar);
        ZanTextView tv_zan_view = holder.getView(R.id.tv_zan_view);
        tv_zan_view.setBizName(bizName)
                .setId(bean.id)
                .setPid(pid);
        // Here only isLike == 1 counts as liked for the text widget.
        if (bean.isLike == 1) {
            tv_zan_view.setZan(true);
        } else {
            tv_zan_view.setZan(false);
        }
        // Type 2 prefixes the red "@target" mention; user text is escaped because the result is
        // parsed as HTML.
        if (bean.type == 2) {
            holder.setText(R.id.tv_conmment, Html.fromHtml("<font color=#f55a54>@" + escapeHtml(bean.targetName) + "</font>" + " " + escapeHtml(bean.comments)));
        } else if (bean.type == 1) {
            holder.setText(R.id.tv_conmment, bean.comments);
        }
        // Doctors (authorType 2) get the doctor default avatar as placeholder; everyone else gets
        // the generic one.
        GlideUtils.loadCircleDoctorOrUserImage(bean.avatarUrl, bean.authorType == 2 ? R.mipmap.yishengzhuye_yisheng_moren : R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));
        if (bean.authorType == 2) {
            //是否有头像点击监听
            if (bean.onAvatarClickListener != null) {
                holder.addOnClickListener(R.id.img_user_avatar);
            }
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
            holder.setVisible(R.id.img_icon_doctor_mark, true);
        } else {
            // setGone with false hides the doctor mark for non-doctor authors.
            holder.setGone(R.id.img_icon_doctor_mark, false);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }
        //是否帖主
        if ((bean.replyId + "").equals(id) && !isAnon) {
            holder.getView(R.id.img_host).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_host).setVisibility(View.GONE);
        }
        ImageView img_zan = holder.getView(R.id.img_zan);
        // Here only isLike == 0 shows the unliked icon; any other value shows the liked one.
        if (bean.isLike == 0) {
            img_zan.setImageResource(R.mipmap.icon_un_zan);
        } else {
            img_zan.setImageResource(R.mipmap.icon_zan);
        }
        if (bean.images != null && bean.images.length() > 0) {
            String[] imgs = bean.images.split(",");
            if (imgs != null && imgs.length > 0) {
                // A new adapter per bind stops a reused holder from keeping pictures from an
                // earlier row.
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
                            // Relative paths become full URLs by prefixing the image base URL,
                            // only for the preview.
                            picList.add(HostManager.HostList.ImageBaseUrl + adapterDatas.get(i).picPath);
                        }
                    photoPreviewIntentBuilder.previewPhotos(picList) // 当前预览的图片路径集合
                            .currentPosition(position1); // 当前预览图片的索引
                    holder.itemView.getContext().startActivity(photoPreviewIntentBuilder.build());
                });
            } else {
                holder.getView(R.id.pic_list).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.pic_list).setVisibility(View.GONE);
        }
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Wraps the text in a font tag, then Html.fromHtml(...).toString() discards the styling, so
     * the returned String is plain text with HTML entities decoded and no color.
     */
    public String addColorToText(String inString) {
        String outString = "<font color=#8da2c1>" + inString + "</font>";
        return Html.fromHtml(outString).toString();
    }

    /**
     * String.valueOf maps null to "null"; htmlEncode escapes <, >, & and quotes so user text
     * cannot inject markup into the fromHtml strings above.
     */
    private static String escapeHtml(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    public interface OnShowAllCommentsListener {
        void showAllComments(AnserAndReplyData data);
    }
}
