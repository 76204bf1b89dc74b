/*
 * An empty list bean that can also act as a RecyclerView item.
 */
package com.ralrobex.health.doctor.bean.health_card;

import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class HealthEvaluateBean extends BaseListBean implements RecyclerViewItemData  {
}
