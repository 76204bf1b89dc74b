/*
 * A selectable title row for the label list, with hint text and a click listener typed to
 * LabelTitle.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.Label;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class LabelTitle extends BaseListBean implements Label {
    public String title;
    public String hintText;
    public boolean select;
    public OnItemClickListener<LabelTitle> onItemClickListener;
}
