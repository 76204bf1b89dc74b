package com.ralrobex.health.doctor.bean.article;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * 分享条目
 */
public class ShareBean implements RecyclerViewItemData {
}
