/*
 * Renders a DiseaseTagData item of a multi-type RecyclerView as a flowing group of disease tags.
 * isForViewType claims positions holding that type, and onCreateViewHolder inflates the tag-list
 * layout. onBindViewHolder gives the TagFlowLayout a fresh TagAdapter over the item's diseases,
 * and the adapter builds one TagTextView per disease with an optional click callback.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagTextView;

import java.util.List;

public class TagListAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    public TagListAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // The cast to DiseaseTagData in onBindViewHolder depends on this check having matched the
        // same position.
        return items.get(position) instanceof DiseaseTagData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.component_tag_list,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        BaseViewHolder bvh = ((BaseViewHolder)holder);
        TagFlowLayout view = bvh.getView(R.id.tag_flow_layout);
        DiseaseTagData data = (DiseaseTagData) items.get(position);

        // A new adapter is set on every bind, so a recycled holder shows the tags of the item now
        // at this position.
        view.setAdapter(new TagAdapter<DiseaseData>(data.allDiseases) {

            @Override
            public View getView(FlowLayout parent, int position, final DiseaseData diseaseData) {
                TagTextView tv = new TagTextView(context);
                tv.setText(diseaseData.disName);
                // The disease id goes along with the view as its tag.
                tv.setTag(diseaseData.disId);
                // Tags whose disease has no listener get no click handler. When there is one, a
                // tap hands the row holder and the disease to it.
                if (diseaseData.mOnItemClickListener != null) {
                    tv.setOnClickListener(v -> diseaseData.mOnItemClickListener.onItemClick(bvh,diseaseData));
                }
                return tv;
            }
        });
    }
}
