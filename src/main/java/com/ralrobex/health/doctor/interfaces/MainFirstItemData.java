package com.ralrobex.health.doctor.interfaces;

/**
 * Marker interface with no members; it tags home-page content rows as list item data.
 */
public interface MainFirstItemData extends RecyclerViewItemData {
    //新闻 和 视频  直播 图文所有都是 这个
}
