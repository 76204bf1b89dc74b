/*
 * Binds Article items from a mixed RecyclerViewItemData list into item_health_science_list rows.
 * isForViewType claims the positions that hold an Article, onCreateViewHolder inflates the row,
 * and onBindViewHolder fills the thumbnail, the title and the metadata line, then wires the row
 * click to the listener carried on the Article. The isShowContentFrom flag is shared across rows
 * and is read at bind time, only for dataType 13 items.
 */
package com.ralrobex.health.doctor.adapters.component.scinece;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

/**
 * 科普文章列表内容布局
 */
public class ScienceContentAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Defaults to true, so type 13 rows show tv_from unless setShowContentFrom(false) is called.
     */
    private boolean isShowContentFrom = true;

    public ScienceContentAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so it can be chained after the constructor; rows already bound keep their old
     * visibility until they are bound again.
     */
    public ScienceContentAdapterComponent setShowContentFrom(boolean showContentFrom) {
        this.isShowContentFrom = showContentFrom;
        return this;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> recyclerViewItemData, int position) {
        // Only an instanceof test, so subclasses of Article also match; a position outside the
        // list makes get throw.
        return recyclerViewItemData.get(position) instanceof Article;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new BaseViewHolder(inflater.inflate(R.layout.item_health_science_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> list, int position,
            RecyclerView.ViewHolder holder) {
        // Both casts depend on isForViewType having matched an Article here and on
        // onCreateViewHolder having built a BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        final Article data = (Article) list.get(position);
        // 数据初始化
        String thumbnailImg = data.thumbnailImg;
        // Stays empty when thumbnailImg is null or empty, and is passed to loadCornersImage as is.
        String img = "";
        if (!TextUtils.isEmpty(thumbnailImg)) {
            // thumbnailImg is a comma-separated list and only its first entry is shown, e.g.
            // "a.jpg,b.jpg" yields "a.jpg".
            String[] split = thumbnailImg.split(",");
            if (split != null && split.length > 0){
                img = split[0];
            }
        }
        // 缩略图
        GlideUtils.loadCornersImage(baseViewHolder.itemView.getContext(), img, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban, baseViewHolder.getView(R.id.component_science_content_image));
        // 标题
        baseViewHolder.setText(R.id.tv_title, data.title);
        // Type 2 shows the author line and read count and hides tv_from; type 13 does the reverse,
        // showing tv_from only when isShowContentFrom is set.
        // Any other type leaves visibilities as the previous bind of the recycled holder left
        // them.
        if (data.dataType == 2) {
            // 阅读数（初始化状态下）
            final String readNum = DataUtil.getStringByLong(data.rNum) + "阅读";
            // INVISIBLE rather than GONE, so tv_from keeps its space in the layout.
            baseViewHolder.getView(R.id.tv_from).setVisibility(View.INVISIBLE);
            baseViewHolder.getView(R.id.tv_article_time).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_tag_num).setVisibility(View.VISIBLE);

            final StringBuilder sb = new StringBuilder();
            LogUtil.d("data.authType", data.authType + "");
            // Builds the author line from authType; for 1 and 5 it is the doctor's dname, two
            // spaces, then hdname if non-empty, then the title name.
            switch (data.authType) {
                case 1:
                case 5:
                    // With no doctor the author line is hidden and later gets empty text.
                    if (data.doctor == null) {
                        baseViewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    } else {
                        sb.append(data.doctor.dname)
                                .append("  ");
                        if (!TextUtils.isEmpty(data.doctor.hdname)){
                            sb.append(data.doctor.hdname);
                        }

                        sb.append(data.doctor.getTitleName());
                    }
                    break;
                case 2:
                    if (data.hospital == null) {
                        baseViewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    } else {
                        sb.append(
                                data.hospital == null ? "编辑没有添加医院？" : data.hospital.getHname());
                    }
                    break;
                case 3:
                    // Type 3 shows a fixed label and needs no doctor or hospital.
                    sb.append("原创文章");
                    break;
                case 4:
                    baseViewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    break;
                // Any other authType leaves tv_article_time visible with empty text.
                default:
                    break;
            }
            // Runs even when the view was hidden, so a recycled row never keeps the previous
            // article's author text.
            baseViewHolder.setText(R.id.tv_article_time, sb.toString());

            baseViewHolder.setText(R.id.tv_tag_num, readNum);
        } else if (data.dataType == 13) {
            // Uses INVISIBLE rather than GONE so the row keeps the same height whichever fields
            // are shown.
            baseViewHolder.getView(R.id.tv_from).setVisibility(isShowContentFrom ? View.VISIBLE : View.INVISIBLE);
            baseViewHolder.getView(R.id.tv_article_time).setVisibility(View.INVISIBLE);
            baseViewHolder.getView(R.id.tv_tag_num).setVisibility(View.INVISIBLE);
        }

        // Replaced on every bind; the captured final data makes a tap report this row's article,
        // and it does nothing when the article has no listener.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.onItemClickListener != null) {
                    data.onItemClickListener.onItemClick(baseViewHolder,data);
                }
            }
        });
    }
}
