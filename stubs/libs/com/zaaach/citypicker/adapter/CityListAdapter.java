// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.SortBean;
import com.zaaach.citypicker.view.SideIndexBar;

import java.util.List;

/** One row per entry, by name; a tap hands the entry to the InnerListener. */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }

    private final List<SortBean> data;
    private boolean autoLocate;
    private boolean locateAsked;
    private InnerListener innerListener;
    private LinearLayoutManager layoutManager;

    /** This list shows the entries only: no hot-entry or location rows. */
    public CityListAdapter(Context context, List<SortBean> data, List<HotCity> hotData, int locateState) {
        this.data = data;
    }

    /** When true, the listener is asked to locate once the list is shown. */
    public void autoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setInnerListener(InnerListener listener) {
        this.innerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.layoutManager = manager;
    }

    /** Asks for the location again if it is still wanted and has not been asked for. */
    public void refreshLocationItem() {
        if (autoLocate && !locateAsked && innerListener != null) {
            locateAsked = true;
            innerListener.locate();
        }
    }

    /** Scrolls the first entry of the section to the top. */
    public void scrollToSection(String section, SideIndexBar indexBar) {
        if (layoutManager == null || section == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).setPinyin())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                if (indexBar != null) {
                    indexBar.updateSection(section);
                }
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        refreshLocationItem();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (innerListener != null && position != RecyclerView.NO_POSITION) {
                innerListener.dismiss(position, data.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(data.get(position).disName);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
