/*
 * Shows a mixed list of Label entries in a RecyclerView, drawing LabelTitle entries as section
 * headers and LabelContent entries as label buttons. getItemViewType maps each entry's class to
 * one of two view types, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * reads the public editState flag to pick the header text, the icon images and which click
 * callback fires. onItemMove checks the dragged pair, reorders the shared list in sortList and
 * then reports the move. Taps are passed to listeners stored on the beans themselves.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.LabelSelectActivity;
import com.ralrobex.health.doctor.bean.LabelContent;
import com.ralrobex.health.doctor.bean.LabelTitle;
import com.ralrobex.health.doctor.interfaces.Label;

import java.util.List;

/**
 * 标签选择适配器
 */
public class LabelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LabelSelectActivity.ItemTouchHelperAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so the reordering in sortList shows up in the
     * owner's list too.
     */
    private List<Label> dataList;
    private LayoutInflater inflater;
    private int viewTypeTitle = 0;
    private int viewTypeContent = 1;
    /**
     * Only read during binding, so changing it affects only rows that are bound again afterwards;
     * when true, headers read 完成, label icons appear, and every label tap goes to
     * onLabelEditClick.
     */
    public boolean editState = false;

    public LabelSelectAdapter(Context context, List<Label> list){
        this.context = context;
        dataList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than viewTypeTitle inflates the content layout.
        if(viewType == viewTypeTitle){
            return new VHTitle(inflater.inflate(R.layout.item_label_select_title,parent,false));
        }else{
            return new VHContent(inflater.inflate(R.layout.item_label_select_content,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType() == viewTypeTitle){
            VHTitle vhTitle = (VHTitle)holder;
            final LabelTitle labelTitle = (LabelTitle) dataList.get(position);
            vhTitle.title.setText(labelTitle.title);
            vhTitle.hint.setText(labelTitle.hintText);
            // The edit button shows only for headers whose select flag is set; other headers use
            // GONE, so the button takes no space.
            if(labelTitle.select){
                vhTitle.editImage.setVisibility(View.VISIBLE);
            }else{
                vhTitle.editImage.setVisibility(View.GONE);
            }
            if(editState){
                vhTitle.editImage.setText("完成");
            }else {
                vhTitle.editImage.setText("编辑");
            }

            // The listener is read from the bean at tap time, so one set after binding still
            // fires; with none set, the tap does nothing.
            vhTitle.editImage.setOnClickListener(v -> {
                if(labelTitle.onItemClickListener != null){
                    labelTitle.onItemClickListener.onItemClick(vhTitle,labelTitle);
                }
            });
        }else{
            VHContent vhContent = (VHContent)holder;
            final LabelContent labelContent = (LabelContent) dataList.get(position);
            vhContent.button.setText(labelContent.label);

            // Traced result in edit state: an unselected label shows the add icon, and a selected
            // one shows the remove icon, except selected 推荐 and 视频, whose icon is hidden. Outside
            // edit state the icon is INVISIBLE, which keeps its layout space.
            if(editState && (!("推荐".equals(labelContent.label) && "视频".equals(labelContent.label)))){
                vhContent.imageView.setVisibility(View.VISIBLE);
                if(!labelContent.select){
                    vhContent.imageView.setVisibility(View.VISIBLE);
                    vhContent.imageView.setImageResource(R.mipmap.jiankangkepu_pindaojia);
                }else{
                    if("推荐".equals(labelContent.label) || "视频".equals(labelContent.label)){
                        vhContent.imageView.setVisibility(View.GONE);
                    }else{
                        vhContent.imageView.setVisibility(View.VISIBLE);
                        vhContent.imageView.setImageResource(R.mipmap.jiankangkepu_pindaojian);
                    }
                }
            }else{
                vhContent.imageView.setVisibility(View.INVISIBLE);
            }

            // In edit state every tap goes to onLabelEditClick; otherwise a selected label goes to
            // onLabelNormalClick and an unselected one still goes to onLabelEditClick.
            vhContent.button.setOnClickListener(view -> {
                if(labelContent.onLabelClickListener != null){
                    if(editState){
                        labelContent.onLabelClickListener.onLabelEditClick(vhContent,labelContent);
                    }else{
                       if(labelContent.select){
                           labelContent.onLabelClickListener.onLabelNormalClick(vhContent,labelContent);
                       }else{
                           labelContent.onLabelClickListener.onLabelEditClick(vhContent,labelContent);
                       }

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry's class: LabelTitle gives 0, LabelContent gives 1, and any
        // other Label kind falls back to RecyclerView's default type.
        Label label = dataList.get(position);
        if(label instanceof LabelTitle){
            return viewTypeTitle;
        }else if(label instanceof LabelContent){
            return viewTypeContent;
        }
        return super.getItemViewType(position);
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //过滤titlle
        Label labelFrom = dataList.get(fromPosition);
        Label labelTo = dataList.get(toPosition);
        // A drag to or from a header is refused by returning false, so the helper does not count
        // it as a move.
        if((labelFrom instanceof LabelTitle) || (labelTo instanceof LabelTitle)){
            return false;
        }else{
            LabelContent labelContentFrom = (LabelContent) dataList.get(fromPosition);
            LabelContent labelContentTo = (LabelContent) dataList.get(toPosition);

            // Both labels must be selected and neither may be 推荐 or 视频, so those two keep their
            // place; every other pair falls through to return false.
            if(labelContentFrom.select && labelContentTo.select && !(("推荐".equals(labelContentFrom.label)) || ("推荐".equals(labelContentTo.label)) || ("视频".equals(labelContentFrom.label)) || ("视频".equals(labelContentTo.label)))){
                // The list is changed before notifyItemMoved, so rows bound after the notice read
                // the new order.
                sortList(fromPosition,toPosition);
                notifyItemMoved(fromPosition,toPosition);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }


    /**
     * Removes the item, then inserts it at nextPosition in the shortened list. For [A,B,C], moving
     * 0 to 2 gives [B,C] and then [B,C,A]; moving 2 to 0 gives [C,A,B].
     */
    private void sortList(int fromPosition, int nextPosition) {
        LabelContent content = (LabelContent) dataList.get(fromPosition);
        dataList.remove(fromPosition);
        dataList.add(nextPosition,content);
    }

    /**
     * Header holder whose editImage is a TextView that switches between 编辑 and 完成; its drag select
     * and clear callbacks leave the row unchanged.
     */
    static class VHTitle extends RecyclerView.ViewHolder implements LabelSelectActivity.ItemTouchHelperViewHolder {
        TextView title;
        TextView hint;
        TextView editImage;
        VHTitle(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.label_select_title_text);
            hint = itemView.findViewById(R.id.label_select_title_hint);
            editImage = itemView.findViewById(R.id.label_select_title_edit);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * Label holder that pairs the tappable text with the add or remove icon; like VHTitle, its
     * drag callbacks do nothing.
     */
    static class VHContent extends RecyclerView.ViewHolder implements LabelSelectActivity.ItemTouchHelperViewHolder{
        TextView button;
        ImageView imageView;
        VHContent(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.label_select_content_button);
            imageView = itemView.findViewById(R.id.label_select_content_ad);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }
}
