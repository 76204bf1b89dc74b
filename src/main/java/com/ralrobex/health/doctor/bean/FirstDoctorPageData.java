/*
 * Holds several lists of page data as public fields. toString concatenates each list's own
 * toString, and compareTo treats all instances as equal.
 */
package com.ralrobex.health.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FirstDoctorPageData implements Comparable {
    public List<Ad> ads;
    public List<Tag> articleTags;
    public List<MainConfigBean> tabs;
    public ArrayList<Ad> activities;
    public List<DoctorSortBean> sort;

    @Override
    public String toString() {
        return "FirstDoctorPageData{" +
                "ads=" + ads +
                "articleTags=" + articleTags +
                "tabs=" + tabs +
                "activities=" + activities +
                "sort=" + sort +
                '}';
    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort leaves a list of
     * these in its existing order.
     */
    @Override
    public int compareTo(Object o) {

        return 0;
    }
}
