/*
 * Extends Article with list-row fields, an Article reference and a typed click listener, so one
 * object can serve as a RecyclerViewItemData entry and also carry an Article.
 */
package com.ralrobex.health.doctor.bean.scinece;

import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class ScienceSubjectContentData extends Article implements RecyclerViewItemData{
    public int type;
    public String title;
    public String image;
    public long id;
    public long lNum;
    public int count;

    public Article article;
    public OnItemClickListener<ScienceSubjectContentData> onItemClickListener;
}
