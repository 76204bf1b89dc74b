/*
 * Wraps a list of MainCardData posts as one RecyclerViewItemData item.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstCircleInfoData implements RecyclerViewItemData {

    public List<MainCardData> posts;

    /**
     * Keeps the caller's list itself, so a null argument leaves posts null, unlike the no-argument
     * constructor.
     */
    public MainFirstCircleInfoData(List<MainCardData> posts) {
        this.posts = posts;
    }

    public MainFirstCircleInfoData() {
        posts = new ArrayList<>();
    }
}
