/*
 * Renders disease tags as text views in a flow layout and keeps at most one of them selected. A
 * tap clears isSelected on every other tag with a different name and sets it on the tapped tag. It
 * then rebuilds the layout through notifyDataChanged and reports the tag to the listener.
 * getSelectedTag reads the same flags back.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;

import java.util.List;

public class ChatAllDiseaseTagAdapter extends TagAdapter<ChatAllDiseaseTagAdapter.DiseaseTag> {

    private List<DiseaseTag> mList;
    private Context context;
    /**
     * Zero passed to setBackgroundResource removes the background, so unselected tags show no
     * drawable.
     */
    private int mDefaultResId = 0;

    private OnTagClickListener onItemClick;

    public ChatAllDiseaseTagAdapter(Context context, List<DiseaseTag> datas) {
        super(datas);
        this.context = context;
        mList = datas;
    }

    @Override
    public View getView(final FlowLayout parent, int position, DiseaseTag t) {
        final Resources res = parent.getResources();
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_disease_tag, parent, false);

        // Styling follows the tag's own isSelected flag, so rebuilding the views after a tap
        // repaints every tag from the data.
        final DiseaseTag tag = mList.get(position);
        tv.setText(tag.dis);

        if (!tag.isSelected) {
            tv.setBackgroundResource(mDefaultResId);
            tv.setTextColor(res.getColor(R.color.c_9));
        } else {
            tv.setBackgroundResource(R.drawable.bg_all_chat_disease);
            tv.setTextColor(res.getColor(R.color.white));
        }
        tv.setOnClickListener((v) -> {

            if (TimeUtil.isFastClick()) {
                return;
            }
            // A tap on an already selected tag does nothing, so a tag can't be deselected by
            // tapping it again.
            if (tag.isSelected) {
                return;
            }
            tv.setBackgroundResource(R.drawable.bg_all_chat_disease);
            tv.setTextColor(Color.WHITE);
            // only one tag may be selected at a time
            for (DiseaseTag temp : mList) {
                // Matching is by name: another tag with the same dis keeps its current flag.
                if (temp.dis.equals(tag.dis)) {
                    continue;
                }
                temp.isSelected = false;
            }
            // The flag was false here, so the toggle always yields true and the listener always
            // receives true.
            tag.isSelected = !tag.isSelected;

            notifyDataChanged();

            if (onItemClick != null) {
                onItemClick.onTagClick(tag.isSelected, tag);
            }

        });
        return tv;
    }

    public void setOnItemClick(OnTagClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnTagClickListener {
        void onTagClick(boolean isSelected, DiseaseTag tag);
    }

    public static class DiseaseTag {
        public String dis;
        public long quantity;
        public boolean isSelected;
    }


    /**
     * Returns the first selected tag in list order, or null when none is selected.
     */
    public DiseaseTag getSelectedTag() {
        for (DiseaseTag t : mList) {
            if (t.isSelected) {
                return t;
            }
        }

        return null;
    }


}
