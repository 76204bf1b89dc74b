/*
 * Holds a list of Ad entries for a paged view, plus a plain click listener for search; the list
 * starts empty.
 */
package com.ralrobex.health.doctor.bean.main;

import android.view.View;

import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.interfaces.MainFirstItemData;

import java.util.ArrayList;
import java.util.List;

public class MainFirstViewPagerData implements MainFirstItemData {

    public List<Ad> ads = new ArrayList<>();

    public View.OnClickListener onSearchClickListener;

    /**
     * Prints only the ads under the label MainFirstViewPager, leaving out the listener.
     */
    @Override
    public String toString() {
        return "MainFirstViewPager{" +
                "ads=" + ads +
                '}';
    }
}
