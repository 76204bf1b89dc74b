/*
 * Binds a SubjectData item to a recycled row: the title, the read count in the TagText, a network
 * thumbnail that depends on the item type, and a whole-row click that forwards to the item's own
 * listener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.view.TagText;

public class SubjectComponent extends BaseServiceComponent {

    public SubjectComponent(Context context, int layoutResourceId,
                            Class datasType) {
        super(context, layoutResourceId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, final BaseViewHolder holder) {
        final SubjectData subjectData = (SubjectData) data;

        holder.setText(R.id.tv_title, subjectData.title);
        //显示阅读数
        TagText tagTextReadNum = (TagText) holder.getView(R.id.tag_text_read_num);
        // Concatenating with an empty string turns the numeric count into text for the TagText.
        tagTextReadNum.setTextNum(subjectData.rNum + "");

        //设置图片
        if (subjectData.type == 1 || subjectData.type == 3) {
            holder.getView(R.id.img_subject).setVisibility(View.VISIBLE);
            holder.setNetImageViewRec(subjectData.thumbnailImg, R.id.img_subject, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban);
        } else if (subjectData.type == 2) {
            holder.getView(R.id.img_subject).setVisibility(View.GONE);
        }
        if (subjectData.mOnItemClickListener != null) {
            holder.getConvertView().setOnClickListener(view -> {
                subjectData.mOnItemClickListener.onItemClick(holder, subjectData);
            });
        } else {
            // Clearing the listener stops a recycled row from firing the previous item's click.
            holder.getConvertView().setOnClickListener(null);
        }
    }
}
