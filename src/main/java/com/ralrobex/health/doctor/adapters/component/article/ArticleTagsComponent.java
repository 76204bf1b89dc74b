/*
 * Binds the article's tag row by putting a VideoTagAdapter on the TagFlowLayout. Clicks are not
 * handled here but forwarded to listeners stored on each Tag, so the code that builds the tag list
 * decides what a tap does.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.article.ArticleTagsBean;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ArticleTagsComponent extends BaseComponent<BaseViewHolder, ArticleTagsBean> {
    @Override
    public void showDatas(BaseViewHolder holder, ArticleTagsBean data) {

        TagFlowLayout flowLayout = holder.getView(R.id.tag_container);
        List<Tag> tagList = data.getTagList();
        // With a null or empty tag list, an empty adapter is set on the flow layout here.
        if (tagList != null && tagList.size() > 0) {
            VideoTagAdapter videoTagAdapter = new VideoTagAdapter(holder.itemView.getContext(), tagList)
                    .setResId(R.layout.item_article_tag);
            // A tag click reaches mOnTagClickListener only when the clicked object is a Tag and
            // that listener is set.
            videoTagAdapter.setOnTagClickListener((tag, view1) -> {
                if (tag instanceof Tag) {
                    Tag tagtemp = (Tag) tag;
                    if (tagtemp.mOnTagClickListener != null) {
                        tagtemp.mOnTagClickListener.onTagClick(tagtemp, view1);
                    }
                }
            });
            // Item clicks go to the element's separate onTagClickListener field, with the view and
            // position passed through; a Tag without that listener ignores the tap.
            videoTagAdapter.setOnItemClickListener((TagAdapter.OnItemClickListener<Tag>) (view, element, position) -> {
                if (element.onTagClickListener != null) {
                    element.onTagClickListener.onItemClick(view, element, position);
                }
            });
            flowLayout.setAdapter(videoTagAdapter);
        } else {
            // Replacing the adapter keeps a recycled row from showing the previous article's tags.
            // This empty adapter is built without setResId, unlike the one above.
            flowLayout.setAdapter(new VideoTagAdapter(holder.itemView.getContext(), new ArrayList<>()));
        }
    }
}
