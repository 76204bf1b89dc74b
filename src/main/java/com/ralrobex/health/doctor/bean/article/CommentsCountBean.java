/*
 * List item that carries only a total comment count, starting at zero.
 */
package com.ralrobex.health.doctor.bean.article;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CommentsCountBean implements RecyclerViewItemData {
    //评论总数
    public long allCommentsCount = 0;
}
