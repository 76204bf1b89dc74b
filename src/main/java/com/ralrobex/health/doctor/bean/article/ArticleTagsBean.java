/*
 * No setter or constructor fills tagList, so it comes from whatever builds the object, and
 * getTagList can return null.
 */
package com.ralrobex.health.doctor.bean.article;

import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * The row of an article's tags.
 */
public class ArticleTagsBean implements RecyclerViewItemData {
    private List<Tag> tagList;

    public List<Tag> getTagList() {
        return tagList;
    }
}
