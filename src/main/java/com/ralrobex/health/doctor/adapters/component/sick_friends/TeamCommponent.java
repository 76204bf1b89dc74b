/*
 * Shows a group card with an attention count, a post count, a name and an image, and sizes each
 * card when it is created. In multi-card mode, onCreateViewHolder narrows the inflated view to 80%
 * of the screen width, which getWidth reads once and caches. Single mode keeps the layout's own
 * width. setSingle must run before view holders are created, because only creation reads the flag.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;

import java.util.List;

public class TeamCommponent extends BaseServiceComponent {


    /**
     * -1 marks the screen width as not yet read.
     */
    private int width = -1;
    private boolean isSingle;


    public TeamCommponent(Context context, int layoutResourceId, Class datasType) {
        super(context, layoutResourceId, datasType);
    }

    public int getWidth() {
        // The width is looked up from the default display only once, on the first call.
        if (width < 0) {
            WindowManager wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        }
        return width;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(
                mLayoutResourceId, parent, false);
        if (!isSingle) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // For example, a 1080-pixel-wide screen gives cards 864 pixels wide.
            lp.width = (int) (getWidth() * 0.8f);
            view.setLayoutParams(lp);
        }
        return new BaseViewHolder(view);
    }

    @Override
    protected void showDatas(final RecyclerViewItemData data, int position, final BaseViewHolder holder) {
        Expert subject = (Expert) data;
        if (subject != null)
            if (subject.onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    subject.onItemClickListener.onItemClick(holder, subject);
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        // Both counts are stored as strings and parsed with Long.parseLong, which throws
        // NumberFormatException on non-numeric text. A cType of 1 uses homeImg as the image, and
        // any other value uses avatarUrl.
        holder.setText(R.id.tv_attention_num, DataUtil.getStringByLong(Long.parseLong(subject.attentionNum))).setNetImageView(subject.cType == 1 ? subject.homeImg : subject.avatarUrl, R.id.img_user_avatar,
                R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren).setText(R.id.tv_circle_name, subject.name).setText(R.id.tv_card_number, DataUtil.getStringByLong(Long.parseLong(subject.postNum)));

    }

    /**
     * Returns this so the call can be chained.
     */
    public AdapterComponent<List<RecyclerViewItemData>> setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
