/*
 * Renders RankDeptData entries as department name rows and highlights one selected row. The
 * selected index lives in mSelectPosition, shared by all rows this component binds, and a click on
 * a row with a listener stores that row's position and hands the item to its listener. Colours are
 * chosen from mSelectPosition while binding, so a new selection shows once rows are bound again.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.RankDeptData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class RankDeptComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int mSelectPosition = 0;

    private LayoutInflater inflater;

    public RankDeptComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> datas, int position) {
        return datas.get(position) instanceof RankDeptData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.layout_rank_dept, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> datas, int position, RecyclerView.ViewHolder holder) {
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        final RankDeptData data = (RankDeptData) datas.get(position);

        baseViewHolder.setText(R.id.tv_rank_dept, data.deptName);

        View convertView = baseViewHolder.getConvertView();
        TextView tvRankDept = baseViewHolder.getView(R.id.tv_rank_dept);
        // For example, after a click on row 2, the next bind of row 2 uses main_color with write
        // text, and row 0 goes back to color_6 with color_7 text.
        if (mSelectPosition == position) {
            tvRankDept.setBackgroundColor(context.getResources().getColor(R.color.main_color));
            tvRankDept.setTextColor(context.getResources().getColor(R.color.write));
        } else {
            tvRankDept.setBackgroundColor(context.getResources().getColor(R.color.color_6));
            tvRankDept.setTextColor(context.getResources().getColor(R.color.color_7));
        }
        // Without an item listener, the click handler is cleared and the selection does not change.
        if (data.onItemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before the listener runs, so code in the listener
                    // that rebinds rows already sees the new selection.
                    mSelectPosition = position;
                    data.onItemClickListener.onItemClick(baseViewHolder, data);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
    }
}
