/*
 * Fills one patient story card from MainCardData with title, story text, author name, time, read
 * and comment counts, and a circular avatar.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 患者故事适配器
 */
public class PatientStroyComponent extends BaseComponent<BaseViewHolder, MainCardData> {
    @Override
    public void showDatas(BaseViewHolder holder, MainCardData item) {
        MainCardData data = (MainCardData) item;
        // The count line is the read count, three spaces, then the comment count only when
        // commentNum is not zero.
        String readNum = "阅读" + DataUtil.getStringByLong(data.readNum);
        String replyNum = "   " + (data.commentNum == 0 ? "" : "评论" + DataUtil.getStringByLong(data.commentNum));
        String countString = readNum + replyNum;
        holder.setText(R.id.story_title, data.title)
                .setText(R.id.patient_story, data.content)
                .setText(R.id.patient_name, data.authorName)
                .setText(R.id.tv_time, DataUtil.long2Msg(data.insTime > data.commentTime ? data.insTime : data.commentTime) + (data.insTime >= data.commentTime ? "发帖" : "回复"))
                .setText(R.id.tv_count, countString);
        // The default avatar serves as both placeholder and error image.
        GlideUtils.loadCircleImage(holder.itemView.getContext(), data.avatarUrl, R.mipmap.moren, R.mipmap.moren, (ImageView) holder.getView(R.id.patient_avatar));
    }
}
