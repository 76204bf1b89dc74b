/*
 * An income entry that can nest child entries, with a flag that is false by default. A static
 * helper maps type codes to fixed descriptions.
 */
package com.ralrobex.health.doctor.bean.health;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailBean {
    public String time;
    public int type;//收入类型
    public long insTime;
    public long num; //金额
    public String des; //描述
    public boolean isExpand; //是否是展开状态 默认折叠
    public List<IncomeDetailBean> children = new ArrayList<>(); //下级用户

    /**
     * Codes 2 and 3 share one text. Any code outside 1 to 4, for example 0 or 5, returns an empty
     * string.
     */
    public static String getDesByType(int type) {
        switch (type) {
            case 1:
                return "首次登录奖励";
            case 2:
            case 3:
                return "学习知识奖励";
            case 4:
                return "传播知识奖励";
        }
        return "";
    }
}
