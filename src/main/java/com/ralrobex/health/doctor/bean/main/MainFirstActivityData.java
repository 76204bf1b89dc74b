/*
 * Carries a list of Ad entries as one MainFirstItemData item; the list starts empty, never null.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstActivityData implements MainFirstItemData {
    public List<Ad> ads = new ArrayList<>();
}
