/*
 * Holds one RecyclerView item with a total count, an expanded flag that defaults to true, a click
 * listener and a parent reference.
 */
package com.ralrobex.health.doctor.base;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class ArticleCountBean implements RecyclerViewItemData{
    public boolean isExpand=true;
    public long totalCount;
    public Object parent;
    public OnItemClickListener onClick;

    public ArticleCountBean(){

    }

    public ArticleCountBean(long totalCount,OnItemClickListener onClick,boolean isExpand){
        this.totalCount=totalCount;
        this.onClick=onClick;
        this.isExpand=isExpand;
    }

    @Override
    protected ArticleCountBean clone() {
        // Copies the count, the listener and the flag but not parent, so the copy's parent starts
        // as null, and both objects share the same listener. The copy is built with the
        // constructor rather than Object.clone, so Cloneable is not needed.
        return new ArticleCountBean(this.totalCount,this.onClick,this.isExpand);
    }
}
