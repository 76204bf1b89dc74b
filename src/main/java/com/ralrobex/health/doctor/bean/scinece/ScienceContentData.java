package com.ralrobex.health.doctor.bean.scinece;

import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * Row model for a science content list, flattened from an Article (see DataChange.get(Article)),
 * which it keeps in article.
 */
public class ScienceContentData implements RecyclerViewItemData {
    public long id;
    public String title;
    public int count;
    public String from;
    public String image;
    public String time;
    public int type;

    public Article article;
    public OnItemClickListener<ScienceContentData> onItemClickListener;
}
