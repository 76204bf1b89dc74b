/*
 * Binds a SubjectData2 item: the title and read count always, the content text only for type 2,
 * and a row click forwarded to the item's listener. It follows the same pattern as
 * SubjectComponent but toggles the text block instead of an image.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.view.TagText;

public class SubjectComponent2 extends BaseServiceComponent {

    public SubjectComponent2(Context context, int layoutResourceId,
                             Class datasType) {
        super(context, layoutResourceId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, final BaseViewHolder holder) {
        final SubjectData2 subjectData2 = (SubjectData2) data;

        holder.setText(R.id.tv_title, subjectData2.title);
        TagText tagTextReadNum = (TagText) holder.getView(R.id.tag_text_read_num);
        tagTextReadNum.setTextNum(subjectData2.rNum + "");

        // Types 1 and 3 hide tv_content, and type 2 fills and shows it; other types keep the
        // recycled row's previous content and visibility.
        if (subjectData2.type == 1 || subjectData2.type == 3) {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
        } else if (subjectData2.type == 2) {
            holder.setText(R.id.tv_content, subjectData2.content);
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        }
        if (subjectData2.mOnItemClickListener != null) {
            holder.getConvertView().setOnClickListener(view -> {
                subjectData2.mOnItemClickListener.onItemClick(holder, subjectData2);
            });
        } else {
            // Reset here so a reused row without a listener does not keep the old item's handler.
            holder.getConvertView().setOnClickListener(null);
        }
    }
}
