package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * A check-up report in the report list: its id, title and creation time (epoch ms, the paging
 * cursor).
 */
public class ReportItemBean extends BaseListBean implements RecyclerViewItemData {
    private String id;
    private String title;
    private long insTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getInsTime() {
        return insTime;
    }
}
