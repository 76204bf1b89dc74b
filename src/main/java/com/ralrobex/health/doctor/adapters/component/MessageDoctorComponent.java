/*
 * Fills one message row from a MsgDoctorBean, choosing between two layouts by message type. Type 1
 * rows show a content image or, when no image URL is set, a fallback icon; every other type shows
 * the sender's avatar and an optional data title. Both kinds show the title or sender, the text,
 * the time and an unread marker that hides once the message is read.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.MsgDoctorBean;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;

public class MessageDoctorComponent extends BaseComponent<BaseViewHolder, MsgDoctorBean> {

    @Override
    public void showDatas(BaseViewHolder holder, MsgDoctorBean data) {
        if(data.getMsgType()==1){
            String imgUrl = data.getImgUrl();
            ImageView imgContent = holder.getView(R.id.img_content);
            ImageView imgMsgIcon = holder.getView(R.id.img_msg_icon);
            // The image and the icon are shown one at a time, so exactly one of them is visible
            // after each bind.
            if(Utils.isEmpty(imgUrl)){
                imgContent.setVisibility(View.GONE);
                imgMsgIcon.setVisibility(View.VISIBLE);
            }else {
                imgContent.setVisibility(View.VISIBLE);
                imgMsgIcon.setVisibility(View.GONE);
                // The same default mipmap serves as placeholder while loading and as the image
                // when loading fails.
                GlideUtils.loadCircleImage(holder.itemView.getContext(), imgUrl, R.mipmap.yishengzhuye_yisheng_moren,R.mipmap.yishengzhuye_yisheng_moren, imgContent);
            }
            // The unread marker is visible only while getIsRead is false.
            holder.getView(R.id.tv_un_read_msg_count).setVisibility(data.getIsRead()? View.GONE: View.VISIBLE);
            // getInsTime is epoch milliseconds, formatted with
            // DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.
            holder.setText(R.id.tv_title, data.getFromTitle())
                    .setText(R.id.tv_content, data.getText())
                    .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(data.getInsTime())));

        }else {

            GlideUtils.loadCircleImage(holder.itemView.getContext(), data.getFromAvatar(), R.mipmap.yishengzhuye_yisheng_moren,R.mipmap.yishengzhuye_yisheng_moren, (ImageView) holder.getView(R.id.img_avatar));
            holder.getView(R.id.tv_un_read_msg_count).setVisibility(data.getIsRead()?View.GONE:View.VISIBLE);
            holder.setText(R.id.tv_dotor_name, data.getFromTitle())
                    .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(data.getInsTime())))
                    .setText(R.id.tv_dotor_name, data.getFromTitle());
            holder.setText(R.id.tv_content, data.getText());
            // An empty data title hides its view, and a non-empty one sets the text and shows it
            // again, since a recycled row may have hidden it.
            if(Utils.isEmpty(data.getDataTitle())){
                holder.getView(R.id.tv_data_title).setVisibility(View.GONE);
            }else {
                holder.setText(R.id.tv_data_title, data.getDataTitle())
                        .getView(R.id.tv_data_title).setVisibility(View.VISIBLE);
            }
        }
    }
}
