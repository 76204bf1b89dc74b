/*
 * Binds one row of a comment's child-reply list. A row whose comments is null is drawn as the
 * "view all" count row. Its text and arrow pass data.parent to mOnShowAllCommentsListener, and the
 * method returns early. Every other row resets the count-row look and renders the reply as HTML
 * with each field escaped. The text layout depends on authorType and type, and the row click is
 * attached when the data carries a position listener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;

import java.util.ArrayList;

public class ChildReplayComponent extends BaseServiceComponent {

    public ArrayList<AnserAndReplyData> listData = new ArrayList<>();
    private OnShowAllCommentsListener mOnShowAllCommentsListener;

    public void setOnShowAllCommentsListener(OnShowAllCommentsListener onShowAllCommentsListener) {
        mOnShowAllCommentsListener = onShowAllCommentsListener;
    }

    public ChildReplayComponent(Context context, int itemLayoutId, Class datasType) {
        super(context, itemLayoutId, datasType);
    }

    @Override
    protected void showDatas(final RecyclerViewItemData entity, final int position, final BaseViewHolder holder) {
        final AnserAndReplyData data = (AnserAndReplyData) entity;
        // A null comments value marks the count row. Its row-level click and long-click are
        // cleared, so it responds only on the text and the arrow.
        if (data.comments == null) {
            holder.itemView.setOnLongClickListener(null);
            holder.getConvertView().setOnClickListener(null);
            holder.getView(R.id.img_all).setVisibility(View.VISIBLE);
            // Example: replySize 12 produces the prompt with 12 in it, in grey.
            holder.setText(R.id.tv_replay, "点击查看所有" + data.replySize + "条评论");
            holder.setTextColor(R.id.tv_replay, 0xff999999);
            holder.getView(R.id.tv_replay).setOnClickListener(v -> {
                if (mOnShowAllCommentsListener != null) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives the parent comment.
                    mOnShowAllCommentsListener.showAllComments(data.parent);
                }
            });
            holder.getView(R.id.img_all).setOnClickListener(v -> {
                if (mOnShowAllCommentsListener != null) {
                    mOnShowAllCommentsListener.showAllComments(data.parent);
                }
            });
            return;
        }
        // A null listener in the data removes any long-click left from an earlier binding.
        holder.itemView.setOnLongClickListener(data.mOnLongClickListener);
        // A recycled view may have been a count row, so the arrow, the text colour and the text's click are reset.
        holder.getView(R.id.img_all).setVisibility(View.GONE);
        holder.setTextColor(R.id.tv_replay, 0xff515151);
        holder.getView(R.id.tv_replay).setOnClickListener(null);
        holder.getView(R.id.tv_replay).setClickable(false);
        // authorType 2 always uses the "name 回复 target: text" form. Other authors use that form
        // for type 2 and drop the target for type 1. No text is set here for other type values.
        if (data.authorType == 2) {
            holder.setText(R.id.tv_replay,
                    Html.fromHtml(
                            "<font color=#5674b0>" + escape(data.replyName) + "</font>" + " 回复 " +
                                    "<font color=#5674b0>" + escape(data.targetName) +
                                    "</font>: " +
                                    escape(data.comments)   + " &emsp <font color=#999999>"
                            + DataUtil.long2Msg(data.insTime)+ "</font>"
                    )
            );
        } else {
            if (data.type == 2) {
                holder.setText(R.id.tv_replay, Html.fromHtml("<font color=#5674b0>" + escape(data.replyName) + "</font>" + " 回复 " +
                        "<font color=#5674b0>" + escape(data.targetName) + "</font>: " + escape(data.comments) + " &emsp <font color=#999999>"
                        + DataUtil.long2Msg(data.insTime) + "</font>"));
            } else if (data.type == 1) {
                holder.setText(R.id.tv_replay,
                        Html.fromHtml(
                                "<font color=#5674b0>" + escape(data.replyName) + "</font>: "
                                        + escape(data.comments)
                                        + " &emsp <font color=#999999>"
                                        + DataUtil.long2Msg(data.insTime) + "</font>"
                        )
                );
            }
        }
        // The click passes the data, this binding's position and the holder to the data's own
        // listener.
        if (data.onItemPositionClickListener != null) {
            holder.getConvertView().setOnClickListener(
                    v -> data.onItemPositionClickListener.onItemClick(data, position, holder));
        }


    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode then escapes characters such as <
     * and &, so a name cannot add tags to the markup.
     */
    private static String escape(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Wraps the text in a font tag, parses it as HTML and returns its plain string form.
     * Spanned.toString keeps only the characters, so the colour span is not part of the result.
     */
    public String addColorToText(String original) {
        String swatchCode = "#8da2c1"; //比如:"#ff6700"
        String htmlText = "<font color=" + swatchCode + ">" + original + "</font>";
        return Html.fromHtml(htmlText).toString();
    }

    /**
     * Receives the parent comment whose full reply list should be shown.
     */
    public interface OnShowAllCommentsListener {
        void showAllComments(AnserAndReplyData data);
    }
}
