/*
 * Binds an Expert to a header row. The row holds a back button that finishes the hosting Activity,
 * a bordered avatar, the name and intro, two-line post and follow counters, a follow button and a
 * row-wide click listener. Two flags, set through chainable setters before binding, decide whether
 * the back icon and the follow button appear. After layout, a one-shot listener checks whether the
 * intro's last line was ellipsized and, if so, puts an arrow drawable to its right. The static
 * getSpannableString styles the counter text.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;

public class CircleIndexHeaderComponent extends BaseServiceComponent {

    private boolean isShowAddAttention = true;
    private boolean isShowBackIcon = true;

    /**
     * Returns this so the setters can be chained; the flag is read on each later showDatas call,
     * so it must be set before the row is bound.
     */
    public CircleIndexHeaderComponent setShowAddAttention(boolean showAddAttention) {
        isShowAddAttention = showAddAttention;
        return this;
    }

    public CircleIndexHeaderComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    public CircleIndexHeaderComponent setShowBackIcon(boolean showBackIcon) {
        isShowBackIcon = showBackIcon;
        return this;
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        Expert expert = (Expert) data;

        if (isShowBackIcon) {
            holder.getView(R.id.img_back).setOnClickListener(v -> {
                // The tap finishes the screen only when the component's context is an Activity;
                // with any other context it does nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            });
        } else {
            holder.getView(R.id.img_back).setVisibility(View.GONE);
        }

        // Label and count are joined by a newline; for postNum 12 the string is the two-character
        // label, then "\n12", and getSpannableString styles indices 2 to the end, which is "\n12".
        SpannableString postNum = getSpannableString("帖子" + "\n" + expert.postNum);
        SpannableString attentionNum = getSpannableString("关注" + "\n" + expert.attentionNum);
        holder.setNetCircleBorderImageView(expert.avatarUrl, R.id.img_user_avatar, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, 2, Color.WHITE)
                .setText(R.id.tv_post, postNum)
                .setText(R.id.tv_title, expert.name)
                .setText(R.id.tv_introduce, expert.intro)
                .setText(R.id.tv_attention, attentionNum);

        TextView tvIntroduce = (TextView) holder.getView(R.id.tv_introduce);
        ViewTreeObserver vto = holder.getView(R.id.tv_introduce).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the ellipsis check runs once
                // per bind rather than on every later layout pass.
                holder.getView(R.id.tv_introduce).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = tvIntroduce.getLayout();
                // getLayout is null when the text has not been laid out yet; the check is then
                // dropped and no arrow is added.
                if (layout == null) {
                    return;
                }
                // getEllipsisCount on the last line returns how many characters the ellipsis
                // replaced there; zero means the line was not cut.
                int count = layout.getEllipsisCount(tvIntroduce.getLineCount() - 1);

                // Show a "more" arrow when the intro text is truncated
                if (count > 0) {

                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.detail_next);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvIntroduce.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // This padding value is in pixels, not dp.
                    tvIntroduce.setCompoundDrawablePadding(10);
                }
            }
        });

        ImageView addAttentionBtn = (ImageView) holder.getView(R.id.img_add_attention);
        if (isShowAddAttention) {
            // Stores on the button which Api value applies, unfollowCircle when expert.attention
            // is true and attentionCircle otherwise; the icon follows the same flag.
            addAttentionBtn.setTag(expert.attention ? Api.unfollowCircle : Api.attentionCircle);
            addAttentionBtn.setImageResource(expert.attention ? R.mipmap.icon_attentioned : R.mipmap.icon_add_attention);

            if (expert.onAddAttentionClickListener != null) {
                holder.getView(R.id.img_add_attention).setOnClickListener(expert.onAddAttentionClickListener);
            }
        } else {
            // INVISIBLE instead of GONE keeps the button's space, so the surrounding layout does
            // not shift.
            addAttentionBtn.setVisibility(View.INVISIBLE);
        }

        // This listener is attached to the whole row, not to the title view alone.
        if (expert.onTitleOnClickListener != null) {
            holder.itemView.setOnClickListener(expert.onTitleOnClickListener);
        }
    }

    /**
     * Bolds every character from index 2 to the end and sets it to 17; an input shorter than two
     * characters makes setSpan throw, and an input of exactly two gets empty spans.
     */
    public static SpannableString getSpannableString(String postString) {
        SpannableString spannableString = new SpannableString(postString);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, postString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
        // The true flag makes 17 a dp value, so the size scales with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 2, postString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
