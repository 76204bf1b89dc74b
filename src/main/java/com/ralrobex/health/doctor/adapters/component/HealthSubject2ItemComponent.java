/*
 * Binds a text subject row: the title, the read count with 阅读 appended, and a delete button
 * registered for child clicks. Types 1 and 3 hide the content text, and type 2 fills it and shows
 * it. Any other type leaves its visibility unchanged.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;

public class HealthSubject2ItemComponent extends BaseComponent<BaseViewHolder, SubjectData2> {
    @Override
    public void showDatas(BaseViewHolder viewHolder, SubjectData2 bean) {
        viewHolder.setText(R.id.tv_title,bean.title);
        viewHolder.setText(R.id.tag_text_read_num,bean.rNum+"阅读");
        if (bean.type==1||bean.type==3){
            viewHolder.getView(R.id.tv_content).setVisibility(View.GONE);
        }else if (bean.type==2){
            viewHolder.setText(R.id.tv_content,bean.content);
            viewHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        }
        viewHolder.addOnClickListener(R.id.img_delete_article);
    }

}
