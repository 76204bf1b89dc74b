/*
 * A list bean with a timestamp, an amount, an integer type code and a user id, all as public
 * fields.
 */
package com.ralrobex.health.doctor.bean.health;

import com.ralrobex.health.doctor.bean.BaseListBean;

public class IncomeAmongBean extends BaseListBean {
    /**
     * insTime : 1554484857347
     * num : 2000
     * type : 2
     */

    public long insTime;
    public long num;
    public int type;
    public String uid;

}
