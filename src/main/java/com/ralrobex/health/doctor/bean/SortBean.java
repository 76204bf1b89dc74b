package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * An entry of an alphabetical list: its name and the initial it is grouped under.
 */
public class SortBean implements RecyclerViewItemData {
    private String name;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
